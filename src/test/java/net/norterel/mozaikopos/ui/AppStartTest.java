package net.norterel.mozaikopos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import java.util.concurrent.Executors;
import java.util.function.Supplier;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.perfil.PerfilActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/**
 * The app's start as Android does it (MzkApp, then the launcher SplashActivity) against the backend
 * stand-in: the stored default connection is loaded, login opens, and a login goes on.
 * `mvn -B test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        MzkDB db = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null);
        Conexao loja = new Conexao(0, "http", "Loja", "127.0.0.1", String.valueOf(server.port()), null, true);
        Executors.newSingleThreadExecutor().submit(() -> db.conexaoDao().insert(loja)).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the app's work runs on io threads. */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static Intent next(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashLoadsTheDefaultConnectionAndLoginGoesOn() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = next(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Loja", ((Conexao) Hawk.get("KEY_CONEXAO")).getNome());

        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) tela.findViewById(R.id.edtNome)).setText("garcom");
        ((EditText) tela.findViewById(R.id.edtSenha)).setText("errada");
        tela.findViewById(R.id.btnLogin).performClick();
        assertEquals("Usuário ou senha inválidos.", await(ShadowToast::getTextOfLatestToast));

        ((EditText) tela.findViewById(R.id.edtSenha)).setText("1234");
        tela.findViewById(R.id.btnLogin).performClick();
        // No device profile is stored for this connection yet, so its profile screen opens.
        Intent perfil = next(tela);
        assertEquals(PerfilActivity.class.getName(), perfil.getComponent().getClassName());
        assertNotNull(Hawk.get("KEY_TOKEN"));
    }
}
