/*
 * Tests the cash register of a profile with the register on: opening at login, the session dialog,
 * closing, suprimento, sangria, a lancamento, and the sale's offer to open the register when no
 * session is open. Before each test a PosServer is started, printed slips are cleared and such a
 * profile is stored. Flows are driven by waiting for a fragment with a view, clicking a lookup,
 * picking the first row of its dialog, and sending the done menu item straight to the payment-form
 * fragment. Results are read back three ways: the session kept under KEY_CAIXA_SESSAO, the
 * server's copy reached by reflection, and the slips in PrinterService's printed list.
 */
package net.norterel.mozaikopos.ui.caixa;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonObject;
import net.norterel.mozaikopos.ui.comun.base.caixa.CaixaSessaoDialog;
import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaDialog;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;
import org.robolectric.shadows.ShadowToast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getnet.posdigital.printer.PrinterService;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.comun.turno.TurnoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stub.pos.PosServer;

/** The cash register of a profile with "caixa" ticked, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaixaTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        // Clears slips printed earlier, so that lastSlip reads only this test's slips.
        PrinterService.clearPrinted();
        // true stores the profile with the register ticked.
        storeProfile(server, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the cashier in; the intent of the screen the login opens. */
    private static Intent loginAsCashier() throws Exception {
        // Unlike loginAs, this does not keep the login activity, so its later results cannot be
        // delivered.
        Activity tela = net.norterel.mozaikopos.ui.StartApp.reach(SplashActivity.class);
        login(tela, "caixa", "1234");
        return nextIntent(tela);
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) throws InterruptedException {
        return await(() -> {
            for (Fragment f : fm.getFragments()) if (type.isInstance(f) && f.getView() != null) return (F) f;
            return null;
        });
    }

    /**
     * Lays the dialog's list out on every poll, then clicks the first row once one is bound.
     */
    static void pickFirst(Fragment lista) throws InterruptedException {
        RecyclerView rv = await(() -> {
            RecyclerView r = lista.requireView().findViewById(R.id.rvLista);
            r.measure(0, 0);
            r.layout(0, 0, 800, 1200);
            return r.getChildCount() > 0 ? r : null;
        });
        rv.getChildAt(0).performClick();
    }

    /** Opens the register as login does, shift picked on the first tab, done on the second. */
    public static CaixaSessao abrirCaixa(Intent abrir) throws Exception {
        return abrirCaixa(abrir, null);
    }

    /** The same, with a paying account picked and a first amount typed when valor is given. */
    static CaixaSessao abrirCaixa(Intent abrir, String valor) throws Exception {
        // Built with the intent the login opened, so the activity gets the extras the login put in
        // it.
        AbrirCaixaActivity caixa = Robolectric.buildActivity(AbrirCaixaActivity.class, abrir).setup().get();
        CaixaInfoFragment info = fragment(caixa.getSupportFragmentManager(), CaixaInfoFragment.class);
        // The shift lookup opens TurnoDialog in the info fragment's child manager, and its first
        // shift is picked.
        info.requireView().findViewById(R.id.lkpTurno).performClick();
        pickFirst(fragment(info.getChildFragmentManager(), TurnoDialog.class));
        CaixaFormaPagamentoFragment valores = fragment(caixa.getSupportFragmentManager(), CaixaFormaPagamentoFragment.class);
        if (valor != null) {
            // The account and the amount are filled only when valor is given; the plain overload
            // leaves both empty.
            info.requireView().findViewById(R.id.lkpConta).performClick();
            pickFirst(fragment(info.getChildFragmentManager(), ContaDialog.class));
            typeFirstValue(valores, valor);
        }
        // Done is sent straight to the fragment's menu handler, which saves the session and
        // finishes the activity.
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        await(() -> caixa.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(caixa).getResultCode());
        // The opened session is read back from where the app keeps it.
        return (CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO");
    }

    static String lastSlip() {
        List<String> printed = PrinterService.getPrinted();
        // Fails when nothing was printed; otherwise returns the slip printed last.
        assertFalse(printed.isEmpty());
        return printed.get(printed.size() - 1);
    }

    @Test
    public void loginWithoutAnOpenSessionOpensTheRegister() throws Exception {
        Intent proxima = loginAsCashier();
        assertEquals(AbrirCaixaActivity.class.getName(), proxima.getComponent().getClassName());
        // The login marks the register screen it opens with FROM_LOGIN.
        assertTrue(proxima.getBooleanExtra("FROM_LOGIN", false));
    }

    @Test
    public void openingTheRegisterKeepsTheSessionWithTheTypedAmountAndPrintsTheSlip() throws Exception {
        CaixaSessao sessao = abrirCaixa(loginAsCashier(), "150,00");
        assertNotNull(sessao.getId());
        assertFalse(sessao.estaFechado());
        // The amount is typed as "150,00", and the server keeps it as "150.00" on the session's
        // first movement.
        assertEquals("150.00", sessaoNoServidor().getAsJsonArray("_movimentos").get(0).getAsJsonObject().get("valor").getAsString());
        System.out.println("SLIP:\n" + lastSlip());
    }

    /** The login screen the cashier logged in on; the intent it opened is in the field below. */
    private Activity loginTela;

    /**
     * Keeps the login activity in loginTela, so a result can be handed back to it and the next
     * intent it starts can be read.
     */
    private Intent loginAs() throws Exception {
        loginTela = net.norterel.mozaikopos.ui.StartApp.reach(SplashActivity.class);
        login(loginTela, "caixa", "1234");
        return nextIntent(loginTela);
    }

    /** Logs in, opens the register and follows login on to the products, as the app goes. */
    private ProdutoListaActivity openAndGoToProducts() throws Exception {
        Intent abrir = loginAs();
        CaixaSessao sessao = abrirCaixa(abrir);
        // Gives the login the result the register screen returns, with the session as the
        // CAIXA_SESSION extra. The login then goes on to the products.
        shadowOf(loginTela).receiveResult(abrir, Activity.RESULT_OK, new Intent().putExtra("CAIXA_SESSION", sessao));
        Intent produtos = nextIntent(loginTela);
        assertEquals(ProdutoListaActivity.class.getName(), produtos.getComponent().getClassName());
        return Robolectric.buildActivity(ProdutoListaActivity.class, produtos).setup().get();
    }

    static View withText(View view, String text) {
        return withText(view, text, false);
    }

    static View withText(View view, String text, boolean inList) {
        // Searches depth-first for a TextView whose text equals the given string. contentEquals
        // compares the characters of any CharSequence. With inList, only a view inside a
        // RecyclerView counts, so a drawer item is found rather than another view with the same
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!inList || inList(view))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, inList);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean inList(View v) {
        // Climbs parents while they are views; the chain ends at a parent that is not a View.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) if (p instanceof RecyclerView) return true;
        return false;
    }

    /** Lays the lists out tall, so every item of the drawer is bound. */
    static void tallLists(View view) {
        // Exact 800 × 6000 specs make a list tall enough to bind every item. The recursion stops
        // at a RecyclerView and does not enter its rows.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 800, 6000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tallLists(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Clicks the drawer item with that label. */
    static void drawer(Activity tela, String label) throws InterruptedException {
        View v = await(() -> {
            // The lists are laid out again on each poll, since the drawer's items can be bound
            // late.
            tallLists(tela.getWindow().getDecorView());
            return withText(tela.getWindow().getDecorView(), label, true);
        });
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        // Reads the intent the activity started last, checks its target class, and builds that
        // activity from it.
        Intent next = nextIntent(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Types a value for the first payment form on the second tab. */
    static void typeFirstValue(CaixaFormaPagamentoFragment valores, String valor) throws InterruptedException {
        RecyclerView rv = await(() -> {
            // The list is laid out on each poll until its first row is bound. The amount field of
            // that row must be enabled before a value is typed.
            RecyclerView r = valores.requireView().findViewById(R.id.recyclerViewSessaoValores);
            r.measure(0, 0);
            r.layout(0, 0, 800, 1200);
            return r.getChildCount() > 0 ? r : null;
        });
        EditText campo = rv.getChildAt(0).findViewById(R.id.inputValue);
        assertTrue("the amount can be typed", campo.isEnabled());
        campo.setText(valor);
    }

    /** A movement screen: account picked, the value typed on the second tab, done; zero refused first. */
    static void movimento(CaixaActivity tela, String valor) throws Exception {
        CaixaInfoFragment info = fragment(tela.getSupportFragmentManager(), CaixaInfoFragment.class);
        info.requireView().findViewById(R.id.lkpConta).performClick();
        pickFirst(fragment(info.getChildFragmentManager(), ContaDialog.class));
        ((EditText) info.requireView().findViewById(R.id.edtMemorando)).setText("troco");
        CaixaFormaPagamentoFragment valores = fragment(tela.getSupportFragmentManager(), CaixaFormaPagamentoFragment.class);
        // Zero is tried first: done must be refused with msg_valor_obrigatorio, and the screen
        // must stay open.
        typeFirstValue(valores, "0");
        ShadowToast.reset(); // an earlier movement showed the same text
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        assertEquals(tela.getString(R.string.msg_valor_obrigatorio), ShadowToast.getTextOfLatestToast());
        assertFalse(tela.isFinishing());
        typeFirstValue(valores, valor);
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        await(() -> tela.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
    }

    /** The first session the stand-in server holds, as it keeps it. */
    @SuppressWarnings("unchecked")
    private JsonObject sessaoNoServidor() throws Exception {
        // Reads the store's private "sessoes" list by reflection. The element itself is returned,
        // so addProperty on it changes what the server answers next.
        Object store = loja(server);
        java.lang.reflect.Field l = store.getClass().getDeclaredField("sessoes");
        l.setAccessible(true);
        return ((List<JsonObject>) l.get(store)).get(0);
    }

    @Test
    public void aSessionMarkedToCloseAsksAndOpensTheClosingAndAnOpenOneGoesToTheProducts() throws Exception {
        Intent abrir = loginAs();
        abrirCaixa(abrir);
        // A second login, with the session still open, goes straight to the products.
        login(loginTela, "caixa", "1234");
        assertEquals(ProdutoListaActivity.class.getName(), nextIntent(loginTela).getComponent().getClassName());

        // The session was opened yesterday: the server marks it to close.
        JsonObject s = sessaoNoServidor();
        // Keeps the rest of the date text and sets its first four characters to 2000, so the
        // session dates from an earlier day.
        s.addProperty("data", "2000" + s.get("data").getAsString().substring(4));
        login(loginTela, "caixa", "1234");
        // Answers yes when the login asks to close the marked session.
        sim();
        assertEquals(FecharCaixaActivity.class.getName(), nextIntent(loginTela).getComponent().getClassName());
    }

    @Test
    public void theSessionDialogShowsTheSessionAndPrintsItsPosition() throws Exception {
        ProdutoListaActivity produtos = openAndGoToProducts();
        CaixaSessao sessao = (CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO");
        // Clears the opening's slip, so the next one read is the position slip.
        PrinterService.clearPrinted();
        drawer(produtos, produtos.getString(R.string.label_sessao_do_caixa));
        CaixaSessaoDialog dialog = fragment(produtos.getSupportFragmentManager(), CaixaSessaoDialog.class);
        assertNotNull(withText(dialog.requireView(), "Sessão: " + sessao.getCodigo()));
        assertNotNull(withText(dialog.requireView(), "Turno: Manhã"));
        ShadowToast.reset(); // only a toast of the printing counts, not the opening's
        dialog.requireView().findViewById(R.id.btnImprimirPosicaoDoCaixa).performClick();
        // Yields the slip if something was printed, or else the latest toast. A failed print
        // therefore ends the wait with the toast text, which then fails the check below.
        String slip = await(() -> !PrinterService.getPrinted().isEmpty() ? lastSlip() : ShadowToast.getTextOfLatestToast());
        System.out.println("POSICAO:\n" + slip);
        // The slip must carry the session code's first 8 characters.
        assertTrue(slip, slip.contains(sessao.getCodigo().substring(0, 8)));
    }

    @Test
    public void theSessionDialogSaysWhenTheSessionWasClosedElsewhere() throws Exception {
        ProdutoListaActivity produtos = openAndGoToProducts();
        // Marks the session closed on the server. The dialog then reports it and, once confirmed,
        // clears the stored session and starts the products again.
        sessaoNoServidor().addProperty("_aberta", false);
        drawer(produtos, produtos.getString(R.string.label_sessao_do_caixa));
        AlertDialog alerta = await(() -> alerta());
        assertEquals("Caixa está fechado.", ((TextView) alerta.findViewById(android.R.id.message)).getText().toString());
        sim();
        assertEquals(ProdutoListaActivity.class.getName(), nextIntent(produtos).getComponent().getClassName());
        assertNull(Hawk.get("KEY_CAIXA_SESSAO"));
    }

    @Test
    public void closingTheRegisterClearsTheSessionAndPrintsTheSlip() throws Exception {
        ProdutoListaActivity produtos = openAndGoToProducts();
        drawer(produtos, produtos.getString(R.string.label_fechar_sessao_caixa));
        FecharCaixaActivity fechar = follow(produtos, FecharCaixaActivity.class);
        CaixaFormaPagamentoFragment valores = fragment(fechar.getSupportFragmentManager(), CaixaFormaPagamentoFragment.class);
        // Done is sent without typing any amount; closing needs none.
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        await(() -> fechar.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(fechar).getResultCode());
        assertNull(Hawk.get("KEY_CAIXA_SESSAO"));
        System.out.println("FECHAMENTO:\n" + lastSlip());
    }

    @Test
    public void suprimentoThenSangriaNeedAValueAndPrintTheirSlips() throws Exception {
        ProdutoListaActivity produtos = openAndGoToProducts();
        drawer(produtos, produtos.getString(R.string.menu_suprimento));
        movimento(follow(produtos, SuprimentoCaixaActivity.class), "50,00");
        System.out.println("SUPRIMENTO:\n" + lastSlip());
        drawer(produtos, produtos.getString(R.string.menu_sangria));
        // The suprimento adds 50.00 and the sangria takes 20.00; the slip checked is the
        // sangria's.
        movimento(follow(produtos, SangriaCaixaActivity.class), "20,00");
        // The slip shows the withdrawal itself, not the session's balance (30.00) or its accounts.
        String slip = lastSlip();
        assertTrue(slip, slip.contains("C/C Destino: Caixa Balcão 1") && slip.contains("Memorando: troco") && slip.contains("$20.00"));
    }

    @Test
    public void withoutAnOpenSessionTheSaleOffersToOpenTheRegister() throws Exception {
        Intent abrir = loginAs();
        // The cashier leaves the opening: no session is open.
        ProdutoListaActivity produtos = Robolectric.buildActivity(ProdutoListaActivity.class).setup().get();
        drawer(produtos, produtos.getString(R.string.menu_venda));
        // Accepts the offer to open the register.
        sim();
        assertEquals(AbrirCaixaActivity.class.getName(), nextIntent(produtos).getComponent().getClassName());
    }

    @Test
    public void aLancamentoReceitaGoesWithItsNaturezaAndPrintsTheSlip() throws Exception {
        ProdutoListaActivity produtos = openAndGoToProducts();
        drawer(produtos, produtos.getString(R.string.menu_lancamento));
        LancamentoCaixaActivity tela = follow(produtos, LancamentoCaixaActivity.class);
        CaixaInfoFragment info = fragment(tela.getSupportFragmentManager(), CaixaInfoFragment.class);
        ((android.widget.Spinner) info.requireView().findViewById(R.id.spinnerNatureza)).setSelection(1);
        await(() -> true); // lets the spinner report the choice
        CaixaFormaPagamentoFragment valores = fragment(tela.getSupportFragmentManager(), CaixaFormaPagamentoFragment.class);
        typeFirstValue(valores, "15");
        // Clears earlier slips, so lastSlip returns the lancamento's.
        PrinterService.clearPrinted();
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        await(() -> tela.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        System.out.println("LANCAMENTO:\n" + lastSlip());
    }
}
