/*
 * Exercises the atendimento list's paging on scroll, its tab switching and its refresh, including
 * page answers that arrive late. While the monitor of the server's store is held, the next page is
 * asked. Meanwhile the test switches tab or opens a detail. It then checks that the late answer is
 * not added to the list being shown. The test relies on the server taking that same lock to
 * answer, so the answer can only come after the synchronized block is left.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoListaTest {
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

    private static int fundo(RecyclerView rv, int posicao) {
        return shadowOf(rv.findViewHolderForAdapterPosition(posicao).itemView.getBackground()).getCreatedFromResId();
    }

    /**
     * Waits for the row at that position to be bound and returns its code text.
     */
    private static String codigo(RecyclerView rv, int posicao) throws InterruptedException {
        return await(() -> {
            RecyclerView.ViewHolder linha = rv.findViewHolderForAdapterPosition(posicao);
            return linha == null ? null : ((TextView) linha.itemView.findViewById(R.id.tvCodigo)).getText().toString();
        });
    }

    /**
     * scrollToPosition brings the last row into range. scrollBy then pushes past it, so the list
     * reaches its bottom edge, which is what asks for the next page.
     */
    private static void aoFim(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.scrollBy(0, 10000);
    }

    /** Scrolls to the end until the next page is asked: its progress HUD shows. */
    private static void proxima(RecyclerView rv) throws InterruptedException {
        aoFim(rv);
        // A progress dialog that is showing marks the page request as started.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? true : null);
    }

    @Test
    public void theFirstModalidadeListsItsTablesPagedOnScrollWithTheOccupiedApartAndRefreshes() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView modalidades = tela.findViewById(R.id.rvModalidades);
        RecyclerView rv = atendimentos(tela, 10);
        assertEquals(2, modalidades.getAdapter().getItemCount()); // Mesa and Comanda hold atendimentos
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Mesa 01", codigo(rv, 0));
        // Row 0 is table 1, occupied by setup; row 1 is a free table.
        assertEquals(R.drawable.atendimento_ocupado, fundo(rv, 0));
        assertEquals(R.drawable.atendimento_livre, fundo(rv, 1));

        synchronized (loja(server)) { // the Mesa tab's page 2 is asked
            proxima(rv);
        }
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        // Waits up to 200 × 25 ms = 5 s while the main looper is idle. Once work is queued, the
        // Mesa page's answer is waiting to be shown, and the tab switch below comes before it
        // runs.
        for (int i = 0; i < 200 && principal.isIdle(); i++) Thread.sleep(25); // until its answer waits to be shown
        modalidades.findViewHolderForAdapterPosition(1).itemView.performClick(); // Comanda, before that
        atendimentos(tela, 10);
        assertEquals("Comanda 01", codigo(rv, 0));
        aoFim(rv);
        // Comanda's second page brings the remaining two, giving 10 + 2 = 12 rows.
        atendimentos(tela, 12);
        Thread.sleep(100); // the answers still on their way
        // Still 12 rows after the wait: the late Mesa page was dropped, not appended to Comanda's
        // list.
        assertEquals(12, (int) await(() -> rv.getAdapter().getItemCount())); // the 12 tabs, no Mesa row
        aoFim(rv);
        assertEquals("Comanda 12", codigo(rv, 11));

        rv.scrollToPosition(0);
        modalidades.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Back on Mesa, scrolling to the end loads page 2, growing the list to 20 rows.
        aoFim(atendimentos(tela, 10));
        atendimentos(tela, 20);

        SwipeRefreshLayout swipe = tela.findViewById(R.id.swipeRefresh);
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(swipe)).onRefresh();
        await(() -> rv.getAdapter().getItemCount() == 10 && !swipe.isRefreshing() ? true : null);

        // Page 2 is held back while the occupied table is tapped and its detail opens.
        synchronized (loja(server)) { // the occupied table is tapped while page 2 is on its way
            proxima(rv);
            rv.scrollToPosition(0);
            await(() -> rv.findViewHolderForAdapterPosition(0)).itemView.performClick();
            await(() -> atual(tela) instanceof AtendimentoDetalheFragment ? true : null);
        }
        itens(tela);
        // Going back shows the list's first page. The held page must not be added to it, so the
        // count stays at 10.
        tela.onBackPressed();
        RecyclerView volta = atendimentos(tela, 10);
        assertEquals("Mesa 01", codigo(volta, 0));
        Thread.sleep(100); // the answers still on their way
        assertEquals(10, (int) await(() -> volta.getAdapter().getItemCount()));
    }
}
