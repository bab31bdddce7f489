/*
 * Drives the app's first screens under Robolectric, with the application's own Koin graph and
 * database, against a PosServer on a free port. Each test starts from SplashActivity through
 * StartApp.reach, which follows every activity started until none opens; tests that need login
 * first store a connection, or also a profile, so the splash lands on the login screen. The
 * connection form is checked for validation, a connection test and saving; login for empty fields,
 * a refused password, the licence block and the route to the profile or product screen. Results
 * are read back from Room and from the Hawk keys the screens write.
 */
package net.norterel.mozaikopos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;



import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.ui.conexao.ConexaoActivity;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.perfil.PerfilActivity;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

import static net.norterel.mozaikopos.ui.Telas.*;

/** The first jobs from the app's start against the backend stand-in: connection form and login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PosServer server;
    private MzkDB db;

    @Before
    public void setUp() {
        // Started before each test so its port is known when a connection is typed or stored.
        server = PosServer.start(0);
        // Taken from the global Koin that this test's application set up at its start.
        db = db();
        // Granted up front, as Telas.storeProfile does, for the screens that read the phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String nextScreen(Activity activity) throws InterruptedException {
        // Waits through await until the activity has started another one, then returns that
        // target's class name.
        return nextIntent(activity).getComponent().getClassName();
    }

    private long storeConnection() throws Exception {
        return Telas.storeConnection(server);
    }

    @Test
    public void theConnectionFormTestsTheServerAndSavesTheDefault() throws Exception {
        Activity form = StartApp.reach(SplashActivity.class);
        assertEquals(ConexaoActivity.class, form.getClass());
        // Saving with empty fields must mark the name field with an error instead of saving.
        form.findViewById(R.id.btnSalvar).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.edtNome)).getError());

        type(form, R.id.edtNome, "Loja");
        type(form, R.id.edtUrl, "127.0.0.1");
        type(form, R.id.edtPorta, String.valueOf(server.port()));
        // The connection test answers from background work, so the latest toast is awaited rather
        // than read at once.
        form.findViewById(R.id.btnTestarConexao).performClick();
        assertEquals(form.getString(R.string.msg_conexao_realizada_sucesso), await(ShadowToast::getTextOfLatestToast));

        form.findViewById(R.id.btnSalvar).performClick();
        // await needs a non-null value, so the form's state is mapped to true or null until it
        // finishes after saving.
        await(() -> form.isFinishing() ? true : null);
        // Read back from the database: the saved connection must be the default one.
        Conexao padrao = io(() -> db.conexaoDao().getPadrao().blockingGet());
        assertEquals("Loja", padrao.getNome());
        assertEquals("http://127.0.0.1:" + server.port(), padrao.getHostFormatado());
    }

    @Test
    public void loginRefusesEmptyFieldsAndTheWrongPasswordThenOpensTheProfile() throws Exception {
        storeConnection();
        Activity tela = StartApp.reach(SplashActivity.class);
        assertEquals(LoginActivity.class, tela.getClass());
        // The splash has already put the default connection in Hawk by the time login shows.
        assertEquals("Loja", ((Conexao) Hawk.get("KEY_CONEXAO")).getNome());

        login(tela, "", "");
        assertNotNull(((EditText) tela.findViewById(R.id.edtNome)).getError());

        login(tela, "garcom", "errada");
        assertEquals("Usuário ou senha inválidos.", await(ShadowToast::getTextOfLatestToast));
        // A refused login must leave no token behind.
        assertNull(Hawk.get("KEY_TOKEN"));

        login(tela, "garcom", "1234");
        // No device profile is stored for this connection yet, so its profile screen opens.
        assertEquals(PerfilActivity.class.getName(), nextScreen(tela));
        assertNotNull(Hawk.get("KEY_TOKEN"));
        assertEquals("garcom", Hawk.get("KEY_USUARIO"));
    }

    @Test
    public void thePencilOnLoginEditsTheConnection() throws Exception {
        storeConnection();
        Activity tela = StartApp.reach(SplashActivity.class);
        tela.findViewById(R.id.ivEditConexao).performClick();
        // The edit intent comes from the app; the form is started with it by hand so its extras
        // reach the form.
        Intent editar = shadowOf(tela).getNextStartedActivity();
        Activity form = org.robolectric.Robolectric.buildActivity(ConexaoActivity.class, editar).setup().get();
        assertEquals("Loja", ((EditText) form.findViewById(R.id.edtNome)).getText().toString());
        type(form, R.id.edtNome, "Loja Centro");
        form.findViewById(R.id.btnSalvar).performClick();
        await(() -> form.isFinishing() ? true : null);
        assertEquals("Loja Centro", io(() -> db.conexaoDao().getPadrao().blockingGet()).getNome());
        // Still one row: editing updated the stored connection rather than inserting another.
        assertEquals(1, io(() -> db.conexaoDao().getAll().blockingGet()).size());
    }

    @Test
    public void aUserWithInstalacoesIsStoppedByTheLicence() throws Exception {
        storeConnection();
        LoginActivity tela = (LoginActivity) StartApp.reach(SplashActivity.class);
        login(tela, "admin", "admin123");
        // Polls the fragments until a dialog fragment has a view, that is until it is actually
        // shown.
        DialogFragment escolha = await(() -> {
            for (Fragment f : tela.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
            }
            return null;
        });
        // Confirming the dialog's choice reaches the licence check, whose refusal shows the
        // not-licensed message.
        escolha.requireView().findViewById(R.id.btnOk).performClick();
        // Waits until that exact text is the latest toast, since other toasts may come before it.
        assertEquals(tela.getString(R.string.msg_erro_usuario_nao_licenciado), await(() ->
                tela.getString(R.string.msg_erro_usuario_nao_licenciado).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
        // A refused user is not kept in Hawk and no next screen is started.
        assertNull(Hawk.get("KEY_USUARIO"));
        assertNull(shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void aStoredProfileWithoutTheRegisterGoesToTheProducts() throws Exception {
        long conexao = storeConnection();
        EstabelecimentoR centro = new EstabelecimentoR();
        centro.setId(1L);
        TabelaPrecoR balcao = new TabelaPrecoR();
        balcao.setId(1L);
        // The register flag is false and the connection id ties the profile to the stored
        // connection, so login goes to the product list.
        PerfilConfig perfil = new PerfilConfig(0, "Salão", false, "Android", null, centro, null, balcao,
                null, null, null, null, null, null, conexao, null);
        io(() -> { db.perfilConfigDao().save(perfil); return null; });

        Activity tela = StartApp.reach(SplashActivity.class);
        login(tela, "garcom", "1234");
        assertEquals(ProdutoListaActivity.class.getName(), nextScreen(tela));
        assertFalse(tela.isFinishing() && Hawk.get("KEY_TOKEN") == null);
        assertTrue(Hawk.contains("KEY_TOKEN"));
    }
}
