/*
 * Drives the detail screen of an occupied table against a local PosServer, using Robolectric.
 * Before each test the server is started, the waiter logs in, and an open order is left on
 * atendimento 1 through the shared Atendimentos helpers. Each test then opens the first row's
 * detail, acts on it by clicks, and waits with await for every asynchronous answer. The server is
 * stopped after each test, so no order carries over to the next one.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoDetalheTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        loginComPerfil(server);
        // Two units of product 1 at the unit value of 10 that ocupar sends, so the detail's total
        // is 20.00.
        ocupar(server, 1, "1", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the latest alert whose first list entry starts with the given prefix. Matching on
     * the first entry tells two successive choice dialogs apart, because the earlier dialog can
     * still be the latest one when the second wait starts.
     */
    private static AlertDialog escolha(String primeiro) throws InterruptedException {
        return await(() -> {
            AlertDialog d = alerta();
            // The null checks keep the wait going while no alert exists or the alert has no list,
            // instead of failing.
            return d != null && d.getListView() != null && d.getListView().getAdapter().getItem(0).toString().startsWith(primeiro) ? d : null;
        });
    }

    @Test
    public void anOccupiedTableShowsItsOrderItemsAndTotalAndMovesTheOrderToAnotherTable() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView itens = detalhe(tela);
        AtendimentoDetalheFragment detalhe = (AtendimentoDetalheFragment) atual(tela);
        View v = detalhe.requireView();
        assertEquals("Mesa Mesa 01", ((TextView) v.findViewById(R.id.tvAtendimento)).getText().toString());
        String total = ((TextView) v.findViewById(R.id.tvTotal)).getText().toString();
        // The total is 2 × 10 = 20.00. Either decimal separator is accepted, so the check does not
        // depend on the locale's number format.
        assertTrue(total, total.matches(".*20[.,]00.*"));
        assertFalse(detalhe.isEncerrado());

        // Transferring asks two things in turn: first what to move, an entry starting with
        // "Pedido", then the destination, an entry starting with "M02". The first entry of each
        // list is taken.
        v.findViewById(R.id.btnTransferir).performClick();
        escolha("Pedido").getListView().performItemClick(null, 0, 0);
        escolha("M02").getListView().performItemClick(null, 0, 0);
        assertEquals(tela.getString(R.string.msg_vendas_transferidas),
                await(() -> tela.getString(R.string.msg_vendas_transferidas).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
        // After the move the detail reloads with nothing in it. The no-items label shows, Encerrar
        // is disabled and the item list is hidden.
        await(() -> v.findViewById(R.id.tvSemItens).getVisibility() == View.VISIBLE ? true : null);
        assertFalse(v.findViewById(R.id.btnEncerrar).isEnabled());
        assertEquals(View.GONE, itens.getVisibility());
    }

    @Test
    public void cancellingAnItemUpdatesTheAtendimentoOnTheServerAndStrikesTheRow() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView itens = detalhe(tela);
        View v = atual(tela).requireView();
        // The list is measured and laid out by hand so that getChildAt(0) returns a bound row with
        // its remove button.
        itens.measure(0, 0);
        itens.layout(0, 0, 800, 1200);
        itens.getChildAt(0).findViewById(R.id.btnRemover).performClick();
        // Answers yes to the question that confirms the cancel.
        sim();
        assertEquals(tela.getString(R.string.msg_atendimento_atualizado),
                await(() -> tela.getString(R.string.msg_atendimento_atualizado).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
        String total = ((TextView) v.findViewById(R.id.tvTotal)).getText().toString();
        // The only item is cancelled, so the total falls from 20.00 to 0.00. The pattern alone
        // would also match "20,00", so the contains check rules that case out.
        assertTrue(total, total.matches(".*0[.,]00.*") && !total.contains("20"));
        // The list is laid out again because the row is rebound after the update.
        itens.measure(0, 0);
        itens.layout(0, 0, 800, 1200);
        TextView nome = itens.getChildAt(0).findViewById(R.id.tvNome);
        // A cancelled item stays in the list, with its name struck through.
        assertTrue((nome.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }
}
