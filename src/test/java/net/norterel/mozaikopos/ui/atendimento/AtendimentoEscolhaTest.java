/*
 * Checks the atendimento list when it is opened inside a sale to pick a table. The list fragment
 * is placed in VendaActivity's container, and tapping a row posts the table's open-sale data to
 * the sale's view model. The list then gives up the container. No table is occupied in setup, so
 * the tapped table is free.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import kotlin.Lazy;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.dto.VendaEmAbertoDTO;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.ui.venda.VendaViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoEscolhaTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        loginComPerfil(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListOpenedByASaleReturnsThePickedTableToIt() throws Exception {
        VendaActivity venda = Robolectric.buildActivity(VendaActivity.class).setup().get();
        // Kotlin keeps a delegated property in a field named with the $delegate suffix. Here that
        // field is a Lazy, and getValue returns the same view model instance the activity itself
        // uses.
        Field campo = VendaActivity.class.getDeclaredField("viewModel$delegate");
        campo.setAccessible(true);
        VendaViewModel vm = (VendaViewModel) ((Lazy<?>) campo.get(venda)).getValue();
        // As the payment's "deixar aberto" does (navigateToAtendimento).
        venda.trocarFragmento(AtendimentoListaFragment.FACTORY.newInstance(true));
        RecyclerView rv;
        try {
            // Waits for at least three rows, because position 2 is tapped below.
            rv = await(() -> {
                RecyclerView r = venda.findViewById(R.id.rvAtendimentos);
                return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() >= 3 ? r : null;
            });
        } catch (AssertionError e) {
            RecyclerView r = venda.findViewById(R.id.rvAtendimentos);
            throw new AssertionError("frag=" + venda.getSupportFragmentManager().findFragmentById(R.id.venda_container)
                    + " rv=" + r + " n=" + (r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount())
                    + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        rv.findViewHolderForAdapterPosition(2).itemView.performClick(); // Mesa 03, free

        // getValue is null until the choice is posted, so await keeps polling until then.
        VendaEmAbertoDTO escolha = await(() -> vm.getVendaAbertaEvents().getValue());
        // The event carries the picked row's atendimento id and its modalidade id, as the server
        // holds them.
        assertEquals(3L, escolha.getAtendimentoId());
        assertEquals(2L, (long) escolha.getModalidade().getId());
        // After the pick the container holds some other fragment, meaning the list has left it.
        await(() -> {
            Fragment f = venda.getSupportFragmentManager().findFragmentById(R.id.venda_container);
            return f != null && !(f instanceof AtendimentoListaFragment) ? true : null;
        });
    }
}
