package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void theFirstModalidadeListsItsTablesPagedOnScrollWithTheOccupiedApartAndRefreshes() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        RecyclerView modalidades = tela.findViewById(R.id.rvModalidades);
        RecyclerView rv = atendimentos(tela, 10);
        assertEquals(2, modalidades.getAdapter().getItemCount()); // Mesa and Comanda hold atendimentos
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Mesa 01", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCodigo)).getText().toString());
        assertEquals(R.drawable.atendimento_ocupado, fundo(rv, 0));
        assertEquals(R.drawable.atendimento_livre, fundo(rv, 1));

        rv.scrollToPosition(9);
        rv.scrollBy(0, 10000);
        atendimentos(tela, 20);

        SwipeRefreshLayout swipe = tela.findViewById(R.id.swipeRefresh);
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(swipe)).onRefresh();
        await(() -> rv.getAdapter().getItemCount() == 10 && !swipe.isRefreshing() ? true : null);
    }
}
