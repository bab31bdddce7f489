/*
 * Robolectric tests of PerfilActivity, each run against a fresh PosServer stub. Most tests reach
 * the screen the way the app does, through splash and login with no stored profile (peloLogin). A
 * few build it directly from an intent that carries a Conexao under "CONEXAO_KEY". The helpers
 * open a lookup (a BaseListFragment dialog with a RecyclerView), wait for its server pages, and
 * tap a row; escolher chains these steps and checks that the lookup's temporary connection key is
 * gone afterwards. Results are read from view text, toasts, Hawk keys, the profile DAO and
 * PerfilConfigHolder. The fields login and perfil are filled only by peloLogin, so the save and
 * recreate tests need it to run first.
 */
package net.norterel.mozaikopos.ui.perfil;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.StartApp;
import net.norterel.mozaikopos.ui.Telas;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;
import net.norterel.mozaikopos.ui.comun.dialog.perfil.PerfilFormDialog;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** The device profile screen reached after login, its lookups, test prints and save. */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest {
    /**
     * Started before each test and stopped after it, so every test sees the stub's full device,
     * printer and profile lists from page 1.
     */
    private PosServer server;
    private Activity login;
    /**
     * Kept as a controller rather than an activity so a test can recreate the screen and then read
     * the new instance through get().
     */
    private ActivityController<PerfilActivity> perfil;

    @Before
    public void setUp() {
        // Port 0 lets the stub take whatever port is free; storeConnection then points the stored
        // connection at it.
        server = PosServer.start(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Stopping here frees the port and threads, so the next test's start(0) begins from a new
        // server.
        server.stop();
    }

    /** Login without a stored profile opens the profile screen, as the app does. */
    private PerfilActivity peloLogin() throws Exception {
        // Must come before the splash: login resolves its server from the stored connection.
        storeConnection(server);
        login = StartApp.reach(SplashActivity.class);
        login(login, "garcom", "1234");
        // Robolectric only records the activity login asks for, so the test builds it from that
        // same intent; login stays in a field so a later test can hand it the profile screen's
        // result.
        perfil = Robolectric.buildActivity(PerfilActivity.class, nextIntent(login)).setup();
        return perfil.get();
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the lookup view is what adds the dialog fragment; the fragment then loads its first
     * page on its own.
     */
    private static BaseListFragment<?, ?> abrir(PerfilActivity tela, int lookup) throws InterruptedException {
        tela.findViewById(lookup).performClick();
        return aberto(tela);
    }

    /** The lookup the screen shows, once it has its view. */
    private static BaseListFragment<?, ?> aberto(PerfilActivity tela) throws InterruptedException {
        // The view check matters because the fragment is listed before its view exists, and
        // findViewCached needs that view; after a recreate, the first fragment found with a view
        // wins.
        return await(() -> {
            for (Fragment f : tela.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseListFragment && f.getView() != null) return (BaseListFragment<?, ?>) f;
            }
            return null;
        });
    }

    /**
     * Waits for the exact count, so a list that overshoots with duplicate rows never matches and
     * the wait fails instead of passing.
     */
    private static RecyclerView itens(BaseListFragment<?, ?> dialog, int quantos) throws InterruptedException {
        RecyclerView lista = (RecyclerView) dialog.findViewCached(R.id.rvLista);
        await(() -> lista.getAdapter().getItemCount() == quantos ? true : null);
        return medir(lista);
    }

    private static RecyclerView medir(RecyclerView lista) {
        return Telas.medir(lista, 4000);
    }

    /**
     * Reads the row's name label, the text the lookup shows for each server item.
     */
    private static String nome(View linha) {
        return ((TextView) linha.findViewById(R.id.tvNome)).getText().toString();
    }

    /** Opens the lookup, waits for its first server page and taps the item at the position. */
    private static String escolher(PerfilActivity tela, int lookup, int posicao) throws InterruptedException {
        BaseListFragment<?, ?> dialog = abrir(tela, lookup);
        RecyclerView lista = (RecyclerView) dialog.findViewCached(R.id.rvLista);
        // Waits until the row exists in the adapter, since a view holder can only be found for a
        // position that has been laid out after measuring.
        await(() -> lista.getAdapter().getItemCount() > posicao ? true : null);
        // findViewHolderForAdapterPosition returns null for rows outside the measured area, so
        // only positions inside the first measured screen can be picked.
        medir(lista).findViewHolderForAdapterPosition(posicao).itemView.performClick();
        // Picking a row dismisses the lookup; waiting for it to leave the fragment manager ensures
        // the chosen value has been written back before the key and the text are checked.
        await(() -> dialog.isAdded() ? null : true);
        assertNull(Hawk.get("KEY_CONEXAO_TEMP"));
        // The lookup view itself displays the picked item's name, which is why callers can compare
        // it with toasts or later text.
        return texto(tela, lookup);
    }

    private static void preencher(PerfilActivity tela) throws InterruptedException {
        type(tela, R.id.edtNome, "Balcão");
        type(tela, R.id.edtNomeSO, "Android");
        // Every lookup the save needs, each given its first item; a non-empty text after each pick
        // shows it landed. lkpConta is left out: the lookup test picks it only after ticking
        // cbCaixa.
        for (int id : new int[]{R.id.lkpDispositivo, R.id.lkpEstabelecimento, R.id.lkpTabelaPreco, R.id.lkpAmbiente,
                R.id.lkpDeposito, R.id.lkpMoeda, R.id.lkpImpressora, R.id.lkpImpressoraProd, R.id.lkpOperacao, R.id.lkpPerfil}) {
            assertFalse(escolher(tela, id, 0).isEmpty());
        }
    }

    @Test
    public void theScreenShowsTheStoredProfileOfTheConnection() throws Exception {
        PerfilActivity vazio = peloLogin();
        // A login with no profile for its connection opens an empty form.
        assertEquals("", texto(vazio, R.id.edtNome));

        // From the connections list: the intent the list sends, for a connection with a stored profile.
        Conexao conexao = Hawk.get("KEY_CONEXAO");
        EstabelecimentoR centro = new EstabelecimentoR();
        centro.setId(1L);
        centro.setNome("Centro");
        // Only name, caixa false, OS name, establishment and connection id are set; every other
        // lookup stays null, so the screen must tolerate missing references.
        PerfilConfig perfil = new PerfilConfig(0, "Salão", false, "Android", null, centro, null, null,
                null, null, null, null, null, null, conexao.getId(), null);
        // The DAO runs through io, and the lambda returns null because io expects a value back.
        io(() -> { db().perfilConfigDao().save(perfil); return null; });
        Intent daLista = new Intent(RuntimeEnvironment.getApplication(), PerfilActivity.class).putExtra("CONEXAO_KEY", conexao);
        PerfilActivity tela = Robolectric.buildActivity(PerfilActivity.class, daLista).setup().get();
        // The profile loads asynchronously after setup, so the name is polled until it stops being
        // empty.
        assertEquals("Salão", await(() -> texto(tela, R.id.edtNome).isEmpty() ? null : texto(tela, R.id.edtNome)));
        assertEquals("Android", texto(tela, R.id.edtNomeSO));
        assertEquals("Centro", texto(tela, R.id.lkpEstabelecimento));
    }

    @Test
    public void eachLookupSearchesPagesClosesAndPicksFromTheEditedConnection() throws Exception {
        PerfilActivity tela = peloLogin();
        // Only the connection being edited answers: the app's current one points nowhere.
        Hawk.put("KEY_CONEXAO", new Conexao(0, "http", "Fora", "127.0.0.1", "1", null, false));

        BaseListFragment<?, ?> dispositivos = abrir(tela, R.id.lkpDispositivo);
        // The edited connection is kept under this key only while a lookup is open.
        assertNotNull(Hawk.get("KEY_CONEXAO_TEMP"));
        // 12 devices come in two pages of 10 as the list nears its end.
        RecyclerView lista = (RecyclerView) dispositivos.findViewCached(R.id.rvLista);
        await(() -> lista.getAdapter().getItemCount() >= 10 ? true : null);
        // Position 9 is the last row of the 10-row first page; bringing it into view is what asks
        // for page 2, which makes the total 12.
        medir(lista).scrollToPosition(9);
        itens(dispositivos, 12);
        ((SearchView) dispositivos.findViewCached(R.id.searchView)).setQuery("Garçom 2", false);
        itens(dispositivos, 1);
        dispositivos.findViewCached(R.id.ivClose).performClick();
        // The close button may either dismiss the dialog or just hide it, so both count as closed.
        await(() -> dispositivos.getDialog() == null || !dispositivos.getDialog().isShowing() ? true : null);
        assertNull(Hawk.get("KEY_CONEXAO_TEMP"));

        // All these picks still succeed with KEY_CONEXAO pointing nowhere, which shows each lookup
        // reads the connection being edited.
        preencher(tela);
        ((CheckBox) tela.findViewById(R.id.cbCaixa)).setChecked(true);
        assertFalse(escolher(tela, R.id.lkpConta, 0).isEmpty());
    }

    /**
     * A slow server: the first page comes while a search is typed (only its matching rows show),
     * the next one after the search is cleared (each row once).
     */
    @Test
    public void pagesThatComeDuringAndAfterASearchShowOnlyMatchingRowsAndNoneTwice() throws Exception {
        PerfilActivity tela = peloLogin();
        BaseListFragment<?, ?> dispositivos;
        SearchView busca;
        // While this test holds the lock on the stub's store, the stub's answers wait, so the
        // first page can only arrive after the query below is set.
        synchronized (loja(server)) { // the server answers once the search is typed
            dispositivos = abrir(tela, R.id.lkpDispositivo);
            busca = (SearchView) dispositivos.findViewCached(R.id.searchView);
            // Clicking expands the search view before a query is set on it.
            busca.performClick();
            busca.setQuery("1", false);
            // The filter runs while the adapter is still empty, so the rows that arrive later must
            // be filtered on arrival.
            Thread.sleep(100); // the search filters the still empty list
        }
        RecyclerView lista = (RecyclerView) dispositivos.findViewCached(R.id.rvLista);
        // POS 01 and Tablet Salão 1 of the first 10; typing, the list asks for no next page.
        assertEquals(2, (int) await(() -> lista.getAdapter().getItemCount() > 0 ? lista.getAdapter().getItemCount() : null));
        // With the query cleared, all 10 rows of page 1 come back and nothing more.
        busca.setQuery("", false);
        await(() -> lista.getAdapter().getItemCount() == 10 ? true : null);
        // The list asks for its next page only once typing is over, so focus is cleared before the
        // scroll.
        busca.clearFocus();
        itens(dispositivos, 10).scrollToPosition(9);
        // Exactly 12 after page 2 shows the rows kept while filtering were not added a second
        // time.
        itens(dispositivos, 12); // the server's 12 devices, none twice
    }

    /**
     * The devices' page 2 finds no server (the edited connection is out of reach for a moment): a
     * later scroll asks for it again. Turned (recreated), the lookup starts again from page 1.
     */
    @Test
    public void aFailedPageIsAskedAgainAndATurnedLookupStartsFromTheFirstPage() throws Exception {
        PerfilActivity tela = peloLogin();
        // foraDeAlcance makes the temporary connection unreachable around the click and returns
        // the reachable one, which is put back under the same key once the failure toast shows.
        Conexao editada = foraDeAlcance(server, "KEY_CONEXAO_TEMP", () -> tela.findViewById(R.id.lkpDispositivo).performClick());
        BaseListFragment<?, ?> dispositivos = aberto(tela);
        // With page 1 in view, the list's end is near, so page 2 is asked for against the
        // unreachable connection.
        RecyclerView lista = itens(dispositivos, 10); // its end is near: page 2 is asked
        // A toast marks the failed page-2 request; until it shows, restoring the connection could
        // let the first attempt succeed.
        await(() -> ShadowToast.getTextOfLatestToast());
        Hawk.put("KEY_CONEXAO_TEMP", editada);
        medir(Telas.medir(lista, 100)); // scrolled back to the top, then down to the end again
        // The count reaches 12 only if the failed page is asked for again after the restore.
        itens(dispositivos, 12);

        perfil.recreate();
        // The recreated activity restores the open lookup on its own; aberto finds it once it has
        // a view again.
        BaseListFragment<?, ?> virado = aberto(perfil.get());
        RecyclerView nova = (RecyclerView) virado.findViewCached(R.id.rvLista);
        await(() -> nova.getAdapter().getItemCount() >= 10 ? true : null);
        medir(nova);
        itens(virado, 12);
        // The first row after the turn is page 1's first device and the twelfth is page 2's last,
        // so the restored list is neither shifted nor doubled.
        assertEquals("POS 01", nome(nova.getChildAt(0)));
        assertEquals("Celular Garçom 2", nome(nova.getChildAt(11)));
    }

    @Test
    public void aServerProfileIsCreatedForTheChosenDevice() throws Exception {
        PerfilActivity tela = peloLogin();
        tela.findViewById(R.id.btnPerfilForm).performClick();
        // Without a device picked, the form refuses to open and explains why in a toast.
        assertEquals(tela.getString(R.string.msg_erro_perfil_dispositivo_nao_selecionado), ShadowToast.getTextOfLatestToast());

        escolher(tela, R.id.lkpDispositivo, 0);
        tela.findViewById(R.id.btnPerfilForm).performClick();
        // Same wait as aberto, but for the profile form dialog, which also has no view right after
        // the click.
        PerfilFormDialog form = await(() -> {
            for (Fragment f : tela.getSupportFragmentManager().getFragments()) {
                if (f instanceof PerfilFormDialog && f.getView() != null) return (PerfilFormDialog) f;
            }
            return null;
        });
        ((EditText) form.requireView().findViewById(R.id.edtNome)).setText("Mesa Nova");
        form.requireView().findViewById(R.id.btnSalvar).performClick();
        // After saving, the created server profile is set into lkpPerfil; its text is polled
        // because the save goes through the server.
        assertEquals("Mesa Nova", await(() -> "Mesa Nova".equals(texto(tela, R.id.lkpPerfil)) ? "Mesa Nova" : null));
        // Creating the profile also borrows the edited connection, and the key must be cleared
        // once the form closes.
        assertNull(Hawk.get("KEY_CONEXAO_TEMP"));
    }

    @Test
    public void eachPrinterTestPrintsAndShowsTheResult() throws Exception {
        PerfilActivity tela = peloLogin();
        tela.findViewById(R.id.btnImprimirTeste).performClick();
        // With no printer picked, the test print stops at a toast.
        assertEquals(tela.getString(R.string.msg_impressora_nao_selecionada), ShadowToast.getTextOfLatestToast());

        String ativa = escolher(tela, R.id.lkpImpressora, 0);
        // The stub answers a test print for the first printer with success and for the fourth with
        // failure, so one test covers both toast messages.
        String antiga = escolher(tela, R.id.lkpImpressoraProd, 3);
        tela.findViewById(R.id.btnImprimirTeste).performClick();
        // The success and failure messages take the printer name as their format argument, the
        // same text the lookup shows.
        String ok = tela.getString(R.string.msg_teste_impressao_sucesso, ativa);
        await(() -> ok.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        tela.findViewById(R.id.btnImprimirTesteProd).performClick();
        String falha = tela.getString(R.string.msg_erro_teste_impressao_sem_sucesso_com_impressora, antiga);
        await(() -> falha.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    @Test
    public void anEmptyRequiredFieldStopsTheSave() throws Exception {
        PerfilActivity tela = peloLogin();
        // Only the name is filled, so the OS name is the first required field left empty.
        type(tela, R.id.edtNome, "Balcão");
        shadowOf(tela).clickMenuItem(R.id.action_confirmar);
        assertNotNull(((EditText) tela.findViewById(R.id.edtNomeSO)).getError());
        assertFalse(tela.isFinishing());
        long conexao = ((Conexao) Hawk.get("KEY_CONEXAO")).getId();
        // findByConexaoId errors when no row exists; toMaybe().onErrorComplete() turns that error
        // into an empty result, so blockingGet yields null when nothing was saved.
        assertNull(io(() -> db().perfilConfigDao().findByConexaoId(conexao).toMaybe().onErrorComplete().blockingGet()));
    }

    @Test
    public void theSavedProfileIsStoredAndLoginGoesOnToTheProducts() throws Exception {
        PerfilActivity tela = peloLogin();
        preencher(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmar);
        // Finishing is asynchronous after the save, hence the wait.
        await(() -> tela.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        long conexao = ((Conexao) Hawk.get("KEY_CONEXAO")).getId();
        // Here blockingGet without onErrorComplete throws if the row is missing, so this call
        // alone proves the profile was stored.
        PerfilConfig salvo = io(() -> db().perfilConfigDao().findByConexaoId(conexao).blockingGet());
        assertEquals("Balcão", salvo.getNome());
        // The saved profile also becomes the in-memory one the other screens read.
        assertEquals("Balcão", PerfilConfigHolder.getConfig().getNome());

        // Login started the profile screen for a result; feeding back RESULT_OK lets login carry
        // on to the product list.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(ProdutoListaActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void theActiveProfileCannotChangeWhileItsCashIsOpen() throws Exception {
        // The returned id is the stored connection that the active profile and the default
        // connection both refer to.
        long conexao = storeConnection(server);
        PerfilDTO perfilServidor = new PerfilDTO();
        // The same server profile id sits in both the local profile and the cash session, which is
        // what links the session to the profile.
        perfilServidor.setId(1L);
        PerfilConfig ativo = new PerfilConfig(0, "Caixa", true, "Android", null, null, null, null,
                null, null, null, null, null, null, conexao, perfilServidor);
        io(() -> { db().perfilConfigDao().save(ativo); return null; });
        // Marks this profile as the one in use, so the screen compares the open session against
        // it.
        PerfilConfigHolder.setConfig(ativo);
        CaixaSessao aberta = new CaixaSessao(Calendar.getInstance(), null, null, null, null, perfilServidor,
                BigDecimal.ZERO, new ArrayList<>(), new ArrayList<>(), false, "1", null, BigDecimal.ZERO, null, null, null);
        aberta.setId(1L);
        // The open session is read from Hawk under this key.
        Hawk.put("KEY_CAIXA_SESSAO", aberta);

        // The default connection is the one storeConnection stored, so the screen edits the active
        // profile's connection.
        Conexao editada = io(() -> db().conexaoDao().getPadrao().blockingGet());
        Intent daLista = new Intent(RuntimeEnvironment.getApplication(), PerfilActivity.class).putExtra("CONEXAO_KEY", editada);
        Robolectric.buildActivity(PerfilActivity.class, daLista).setup();
        // alerta() is polled because the dialog shows only after the profile and the session have
        // been read.
        Dialog alerta = await(() -> alerta());
        assertEquals("Feche o caixa para alterar o Perfil.",
                ((TextView) alerta.findViewById(android.R.id.message)).getText().toString());
    }
}
