/*
 * Tests moving an order from the list's selection mode. Table 1 is occupied with two units and
 * table 2 with one. A long press on an occupied row starts selection, and a transfer with two rows
 * picked is refused. With one row picked, the destination dialog is shown, and choosing M03 moves
 * the order there. Last, free rows must refuse a long press, even when a recycled row view had
 * shown an occupied table before.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoTransferenciaTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        loginComPerfil(server);
        ocupar(server, 1, "1", "2");
        ocupar(server, 2, "1", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView.ViewHolder linha(RecyclerView rv, int posicao) {
        // Returns null for a position that is not laid out.
        return rv.findViewHolderForAdapterPosition(posicao);
    }

    private static int fundo(RecyclerView rv, int posicao) {
        return org.robolectric.Shadows.shadowOf(linha(rv, posicao).itemView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aLongPressedTableMovesToTheChosenFreeOneAndTwoPickedAreRefused() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView rv = atendimentos(tela, 10);
        linha(rv, 0).itemView.performLongClick();
        linha(rv, 1).itemView.performClick(); // in selection mode a click picks another
        // The row's holder is itself the ActionMode callback. The transfer action is sent to it
        // directly, with a null mode and a fake menu item.
        ActionMode.Callback acoes = (ActionMode.Callback) linha(rv, 0);
        acoes.onActionItemClicked(null, new RoboMenuItem(R.id.action_transfer));
        // Two rows are picked, so the transfer is refused with this toast.
        assertEquals("Selecione apenas um atendimento", ShadowToast.getTextOfLatestToast());

        linha(rv, 1).itemView.performClick(); // unpicks Mesa 02
        acoes.onActionItemClicked(null, new RoboMenuItem(R.id.action_transfer));
        AlertDialog destinos = await(() -> alerta());
        // Destinations: every other atendimento, Mesa 02 first; Mesa 03 is the third (index 1).
        assertEquals("M03", destinos.getListView().getAdapter().getItem(1).toString());
        destinos.getListView().performItemClick(null, 1, 1);

        assertEquals(tela.getString(R.string.msg_vendas_transferidas),
                await(() -> tela.getString(R.string.msg_vendas_transferidas).equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));
        // Waits until row 2, Mesa 03, is drawn as occupied. Row 0, whose order moved away, must
        // then be free.
        await(() -> rv.getAdapter().getItemCount() >= 10 && linha(rv, 2) != null && fundo(rv, 2) == R.drawable.atendimento_ocupado ? true : null);
        assertEquals(R.drawable.atendimento_livre, fundo(rv, 0));

        rv.scrollToPosition(9); // the next page: row views that showed the occupied tables show free ones
        rv.scrollBy(0, 10000);
        atendimentos(tela, 20);
        // performLongClick returns false when no listener consumed it. A free row must therefore
        // start nothing.
        for (int i = 0; i < rv.getChildCount(); i++) { // a long press on a free table starts no selection
            View v = rv.getChildAt(i);
            if (shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.atendimento_livre) assertFalse(v.performLongClick());
        }
    }
}
