/*
 * Boots the app from SplashActivity and follows each activity it starts, then prints the reached
 * screen's visible texts and saves a PNG of it. reach is also used by the other screen tests, and
 * textos and show are package helpers for them. Native graphics mode lets the window be drawn into
 * a real bitmap.
 */
package net.norterel.mozaikopos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.conexao.ConexaoActivity;
import net.norterel.mozaikopos.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (MzkApp, then the manifest's launcher SplashActivity), follows the
 * screens it opens, prints the visible texts of the screen it reaches and saves a screenshot in
 * target/screens/. `mvn -B test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Follows each screen the current one starts, running the main looper meanwhile. */
    public static Activity reach(Class<? extends Activity> launcher) throws InterruptedException {
        // setup() runs create, start and resume, so the launcher can already decide where to go.
        Activity atual = Robolectric.buildActivity(launcher).setup().get();
        // About 200 rounds of 10 ms with no new activity end the walk; a new activity resets the
        // count, so a longer chain is followed as long as each step comes in time.
        for (int i = 0; i < 200; i++) {
            // Idling the main looper delivers results that background work posted back to it.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(atual).getNextStartedActivity();
            if (next != null) {
                // The next activity is built from the started intent itself, so its extras reach
                // it.
                atual = Robolectric.buildActivity(activityClass(next), next).setup().get();
                i = 0;
            } else {
                Thread.sleep(10);
            }
        }
        return atual;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the activity class named by the intent's component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> textos(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty field reports its hint instead, so a blank form still lists its labels.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static List<String> show(Activity tela) throws Exception {
        View raiz = tela.getWindow().getDecorView();
        List<String> visiveis = textos(raiz, new ArrayList<>());
        System.out.println("Tela: " + tela.getClass().getSimpleName() + " " + visiveis);
        // At least 1x1, because createBitmap rejects a zero size when the window has not been laid
        // out.
        Bitmap imagem = Bitmap.createBitmap(Math.max(raiz.getWidth(), 1), Math.max(raiz.getHeight(), 1), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagem));
        File arquivo = new File("target/screens/" + tela.getClass().getSimpleName() + ".png");
        // Creates target/screens if missing; the file is named after the activity class, so a
        // later run overwrites it.
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return visiveis;
    }

    @Test
    public void withoutAConnectionTheConnectionFormOpens() throws Exception {
        Activity tela = reach(SplashActivity.class);
        assertEquals(ConexaoActivity.class, tela.getClass());
        show(tela);
    }

    @Test
    public void withAConnectionLoginListsIt() throws Exception {
        MzkDB db = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null);
        Conexao loja = new Conexao(0, "http", "Loja", "127.0.0.1", "8480", null, true);
        // Inserted off the main thread and waited for before the splash starts, so the splash
        // finds the connection.
        Executors.newSingleThreadExecutor().submit(() -> db.conexaoDao().insert(loja)).get();
        Activity tela = reach(SplashActivity.class);
        assertEquals(LoginActivity.class, tela.getClass());
        assertTrue(show(tela).contains("Loja"));
    }
}
