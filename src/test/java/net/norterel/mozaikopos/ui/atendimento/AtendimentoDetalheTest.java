package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoDetalheTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        loginComPerfil(server);
        ocupar(server, 1, "1", "2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AlertDialog escolha(String primeiro) throws InterruptedException {
        return await(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) return null;
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            return d.isShowing() && d.getListView() != null && d.getListView().getAdapter().getItem(0).toString().startsWith(primeiro) ? d : null;
        });
    }

    @Test
    public void anOccupiedTableShowsItsOrderItemsAndTotalAndMovesTheOrderToAnotherTable() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView rv = atendimentos(tela, 10);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AtendimentoDetalheFragment detalhe = await(() -> atual(tela) instanceof AtendimentoDetalheFragment
                && atual(tela).getView() != null ? (AtendimentoDetalheFragment) atual(tela) : null);
        View v = detalhe.requireView();
        RecyclerView itens = await(() -> {
            RecyclerView r = v.findViewById(R.id.rvItens);
            return r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null;
        });
        assertEquals("Mesa Mesa 01", ((TextView) v.findViewById(R.id.tvAtendimento)).getText().toString());
        String total = ((TextView) v.findViewById(R.id.tvTotal)).getText().toString();
        assertTrue(total, total.matches(".*20[.,]00.*"));
        assertFalse(detalhe.isEncerrado());

        v.findViewById(R.id.btnTransferir).performClick();
        escolha("Pedido").getListView().performItemClick(null, 0, 0);
        escolha("M02").getListView().performItemClick(null, 0, 0);
        assertEquals(tela.getString(R.string.msg_vendas_transferidas),
                await(() -> tela.getString(R.string.msg_vendas_transferidas).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
        await(() -> v.findViewById(R.id.tvSemItens).getVisibility() == View.VISIBLE ? true : null);
        assertFalse(v.findViewById(R.id.btnEncerrar).isEnabled());
        assertEquals(View.GONE, itens.getVisibility());
    }
}
