/*
 * Drives the sale screen from Robolectric tests. controle stores the profile on the stub server,
 * passes the splash and login screens, and opens the register for a caixa profile before it builds
 * VendaActivity; abrir only takes the activity from it. passo and item hand await a lambda that
 * returns null until the wanted fragment or bound row exists. carrinho chains them to move from
 * the product list through the summary and its seller and client dialogs. vendas reads the
 * server's sale list by reflection, so a test can check what a flow sent.
 */
package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.StartApp;
import net.norterel.mozaikopos.ui.caixa.CaixaTest;
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaDialog;
import net.norterel.mozaikopos.ui.comun.vendedor.VendedorDialog;
import net.norterel.mozaikopos.ui.venda.resumo.ResumoFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** What the sale's-end tests share: a profile (with or without the register), the cart, the server's sales. */
final class Vendas {
    private Vendas() {
    }

    /** Stores the profile, logs in (opening the register for a "caixa" profile) and starts the sale. */
    static VendaActivity abrir(PosServer server, boolean caixa) throws Exception {
        return controle(server, caixa).get();
    }

    /** As abrir, with the controller that can recreate (turn) the sale's screen. */
    static ActivityController<VendaActivity> controle(PosServer server, boolean caixa) throws Exception {
        storeProfile(server, caixa);
        Activity tela = StartApp.reach(SplashActivity.class);
        login(tela, caixa ? "caixa" : "garcom", "1234");
        // The intent the login screen started is read before the sale is built; for a caixa
        // profile the register is opened from it first.
        Intent proxima = nextIntent(tela);
        if (caixa) CaixaTest.abrirCaixa(proxima);
        // The sale starts from a new intent, not from proxima, and setup() takes it through
        // create, start and resume.
        return Robolectric.buildActivity(VendaActivity.class, new Intent(tela, VendaActivity.class)).setup();
    }

    /** The step shown in venda_container once it is of that type and has its view. */
    static <F extends Fragment> F passo(VendaActivity venda, Class<F> tipo) throws InterruptedException {
        return await(() -> {
            Fragment f = venda.getSupportFragmentManager().findFragmentById(R.id.venda_container);
            // Null while another step is still shown or this one has no view yet, so the wait goes
            // on.
            return tipo.isInstance(f) && f.getView() != null ? tipo.cast(f) : null;
        });
    }

    /** The item at that position of a list, laid out so it is bound. */
    static View item(View raiz, int lista, int posicao) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = raiz.findViewById(lista);
            if (rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() <= posicao) return null;
            // A fixed measure and layout, in a 1000 by 2000 area, make the list bind the rows that
            // fit; findViewHolderForAdapterPosition returns null for a row that is not laid out.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(posicao);
            return h != null ? h.itemView : null;
        });
    }

    /**
     * Adds the first product (X-Burger, 18,90) and goes on from the cart: "Avançar" asks for the
     * seller, then the client, each picked in its dialog, then goes to the next step.
     */
    static void carrinho(VendaActivity venda) throws InterruptedException {
        item(venda.getWindow().getDecorView(), R.id.rvProdutos, 0).performClick();
        venda.findViewById(R.id.btnAvancar).performClick();
        ResumoFragment resumo = passo(venda, ResumoFragment.class);
        View avancar = resumo.requireView().findViewById(R.id.btnAvancar);
        avancar.performClick();
        // No seller is picked yet, so this first Avançar must show the missing-seller toast.
        assertEquals(venda.getString(R.string.msg_erro_vendedor_nao_selecionado), ShadowToast.getTextOfLatestToast());
        item(CaixaTest.fragment(resumo.getChildFragmentManager(), VendedorDialog.class).requireView(), R.id.rvVendedores, 0).performClick();
        avancar.performClick();
        item(CaixaTest.fragment(resumo.getChildFragmentManager(), PessoaDialog.class).requireView(), R.id.rvPessoas, 0).performClick();
        avancar.performClick();
    }

    /** The sales the server keeps, last one last. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> vendas(PosServer server) throws Exception {
        Object store = loja(server);
        java.lang.reflect.Field l = store.getClass().getDeclaredField("vendas");
        l.setAccessible(true);
        // The store's own list is returned, not a copy, so sales added later show up in it.
        return (List<JsonObject>) l.get(store);
    }
}
