/*
 * Static helpers for the atendimento tests: logging in, leaving an open order over HTTP, opening
 * the list activity, and waiting for list or detail content. Every wait goes through await, with
 * the supplier returning null while the content is not ready yet. Each helper returns its view
 * only once it is populated, so callers can click rows straight away. loginComPerfil must come
 * before ocupar, because ocupar sends the token that the login stored.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.StartApp;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.pos.PosServer;

/** What the atendimento tests share: a stored profile and login, an occupied table, the list screen. */
final class Atendimentos {
    private Atendimentos() {
    }

    /** Stores a profile without the register, logs in as the waiter and waits for the products screen. */
    static void loginComPerfil(PosServer server) throws Exception {
        // false stores the profile with the register off, so the waiter's login goes on without
        // opening one.
        storeProfile(server, false);
        Activity tela = StartApp.reach(SplashActivity.class);
        login(tela, "garcom", "1234");
        // Reads the intent the login started, so that step is taken before the tests start theirs.
        nextIntent(tela);
    }

    /** Leaves an order open on the atendimento, as the sale does, so it shows as occupied. */
    static void ocupar(PosServer server, long atendimento, String produto, String quantidade) throws Exception {
        // Posts to the local server's port, on the path that saves an open order for the given
        // atendimento.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/v1/venda/pedido-venda/salvar-aberto/" + atendimento).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Uses the token that login stored under KEY_TOKEN. Without a prior login the request goes
        // out with no valid token.
        c.setRequestProperty("Authorization", "Bearer " + Hawk.get("KEY_TOKEN"));
        // The body is built by concatenation. produto and quantidade are inserted as they are, so
        // they must be plain numbers in text form. For example, "1" and "2" give one item of
        // product 1, two units at 10 each, totalling 20.
        String corpo = "{\"pedidoVendaItens\":[{\"produto\":{\"id\":" + produto + "},\"quantidade\":" + quantidade
                + ",\"valorUnitario\":10}]}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(corpo.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, with the code, the token, the stored user and
        // the error body in the message.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(c.getResponseCode() + " token=" + Hawk.get("KEY_TOKEN") + " usuario=" + Hawk.get("KEY_USUARIO")
                    + " " + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static AtendimentoListaActivity abrirLista() {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(AtendimentoListaActivity.class).setup().get();
    }

    static Fragment atual(AtendimentoListaActivity tela) {
        return tela.getSupportFragmentManager().findFragmentById(R.id.atendimento_container);
    }

    /** Opens the detail of the first (occupied) table of the list; its item list once loaded. */
    static RecyclerView detalhe(AtendimentoListaActivity tela) throws InterruptedException {
        // Row 0 must be an occupied table, since tapping it is what opens the detail.
        atendimentos(tela, 10).findViewHolderForAdapterPosition(0).itemView.performClick();
        return itens(tela);
    }

    /** The item list of the detail being opened, once loaded. */
    static RecyclerView itens(AtendimentoListaActivity tela) throws InterruptedException {
        // Waits first for a detail fragment with a view, then for its item list to have at least
        // one item. An empty list counts as not loaded yet, so this helper cannot serve a detail
        // that has no items.
        AtendimentoDetalheFragment detalhe = await(() -> atual(tela) instanceof AtendimentoDetalheFragment
                && atual(tela).getView() != null ? (AtendimentoDetalheFragment) atual(tela) : null);
        return await(() -> {
            RecyclerView r = detalhe.requireView().findViewById(R.id.rvItens);
            return r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null;
        });
    }

    /** The atendimentos list once it shows at least the given count. */
    static RecyclerView atendimentos(AtendimentoListaActivity tela, int ao_menos) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = tela.findViewById(R.id.rvAtendimentos);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= ao_menos ? rv : null;
        });
    }
}
