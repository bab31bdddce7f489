/*
 * Static helpers shared by the screen tests. They reach the app's database through the global
 * Koin, run Room work on a background thread and poll the main looper until a condition gives a
 * non-null value, which is how the tests wait for work the app does on io threads. Other helpers
 * seed a connection and a full device profile, find and confirm the newest alert, type into fields
 * and log in, lay a list out at a given height, and hold the server's data to keep its reply back
 * while the stored connection is pointed elsewhere.
 */
package net.norterel.mozaikopos.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** What the screen tests share: the app's own database, waiting on its io work, typing and login. */
public final class Telas {
    private Telas() {
    }

    public static MzkDB db() {
        // Resolved on every call, so it follows the Koin of the current test's application.
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null);
    }

    /** Room refuses the main thread, as the app's repositories do their work off it. */
    public static <T> T io(Callable<T> work) throws Exception {
        // Each call makes its own single-thread executor and blocks on the result; a failure comes
        // back wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Runs the main looper until the condition holds: the app's work runs on io threads. */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, before timing out; a condition must
        // return null, not false, to keep waiting.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The newest alert still showing, or null: a progress HUD shown after it does not hide it. */
    public static AlertDialog alerta() {
        List<Dialog> mostrados = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog backwards, skipping non-alerts and dismissed ones.
        for (int i = mostrados.size() - 1; i >= 0; i--) {
            if (mostrados.get(i) instanceof AlertDialog && mostrados.get(i).isShowing()) return (AlertDialog) mostrados.get(i);
        }
        return null;
    }

    /** The "yes" (positive button) of the newest alert still showing. */
    public static void sim() throws InterruptedException {
        // Waits for an alert to show before clicking, since it may only appear after background
        // work.
        await(() -> alerta()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static Intent nextIntent(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    public static long storeConnection(PosServer server) throws Exception {
        // Id 0 and the default flag set, so the row becomes the default connection; its row id is
        // returned for profiles to link to.
        return io(() -> db().conexaoDao().insert(new Conexao(0, "http", "Loja", "127.0.0.1", String.valueOf(server.port()), null, true)));
    }

    /**
     * Stores a connection to the server and a device profile for it (establishment, price table,
     * account, printer, device and server profile 1; the register as asked), and lets the app read
     * the phone state, as login needs.
     */
    public static void storeProfile(PosServer server, boolean caixa) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        long conexao = storeConnection(server);
        EstabelecimentoR centro = new EstabelecimentoR();
        centro.setId(1L);
        TabelaPrecoR balcao = new TabelaPrecoR();
        balcao.setId(1L);
        ImpressoraR termica = new ImpressoraR();
        termica.setId(1L);
        DispositivoR pos = new DispositivoR();
        pos.setId(1L);
        // The register flag comes from caixa, and the connection id ties the profile to the
        // connection just stored.
        PerfilConfig perfil = new PerfilConfig(0, "Caixa Balcão", caixa, "POS 01", new ContaR(1L), centro, null, balcao,
                null, termica, null, null, null, pos, conexao, new PerfilDTO(1L, "Caixa Balcão"));
        io(() -> { db().perfilConfigDao().save(perfil); return null; });
    }

    /** The stand-in server's data (its Store): read by tests, or held to keep the server's answers back. */
    public static Object loja(PosServer server) throws Exception {
        // Read through reflection from the private field named store, so renaming that field
        // breaks this helper.
        java.lang.reflect.Field f = PosServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return f.get(server);
    }

    /** While the test holds the server's data (loja), a request of the app has come and waits for it. */
    public static Boolean pedidoEsperando() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A server thread in BLOCKED state is waiting to enter a monitor, here the store the
            // test holds; null rather than false keeps await polling.
            if (t.getName().equals("pos-server") && t.getState() == Thread.State.BLOCKED) return true;
        }
        return null;
    }

    /**
     * Holds the server's data while abrir runs and asks for its first page, then points the
     * connection stored under chave out of reach, so the request after that page finds no server.
     * Returns the connection it took, to be put back.
     */
    public static Conexao foraDeAlcance(PosServer server, String chave, Runnable abrir) throws Exception {
        // Holding the store's monitor keeps the server thread from answering, so the first request
        // stays pending while the connection is swapped.
        synchronized (loja(server)) {
            abrir.run();
            await(() -> pedidoEsperando());
            Conexao conexao = Hawk.get(chave);
            // The replacement points at port 1 on the loopback address, so requests after the
            // first page no longer reach the server.
            Hawk.put(chave, new Conexao(0, "http", "Fora", "127.0.0.1", "1", null, false));
            // Clears older toasts so the test sees only those raised after the swap.
            ShadowToast.reset();
            // Leaving the synchronized block releases the store, letting the pending first request
            // be answered.
            return conexao;
        }
    }

    /** Lays the list out at that height: the rows it shows change as a scroll changes them. */
    public static RecyclerView medir(RecyclerView lista, int altura) {
        // Width fixed at 480 and height as given, both EXACTLY, then laid out from the origin, so
        // the adapter binds only the rows that fit.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(altura, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, altura);
        return lista;
    }

    /**
     * Sets the text directly, which runs the field's text watchers without a keyboard.
     */
    public static void type(Activity tela, int id, String text) {
        ((EditText) tela.findViewById(id)).setText(text);
    }

    /**
     * Fills the login form's name and password and taps login; the outcome comes from background
     * work, so callers await it.
     */
    public static void login(Activity tela, String nome, String senha) {
        type(tela, R.id.edtNome, nome);
        type(tela, R.id.edtSenha, senha);
        tela.findViewById(R.id.btnLogin).performClick();
    }
}
