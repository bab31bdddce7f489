/*
 * Follows a table's closing from its detail into the sale and back to the list. Encerrar starts
 * VendaActivity for a result, and the test builds that activity itself from the captured intent.
 * It pays with the first payment form and confirms. It then hands the sale's result code back to
 * the list activity, which must return to the list showing the table free. Setup matches the
 * detail test: one occupied table whose order totals 20.00.
 */
package net.norterel.mozaikopos.ui.atendimento;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.atendimento.Atendimentos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment;
import net.norterel.mozaikopos.ui.venda.ConfirmacaoFragment;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.ui.venda.pagamento2.SaleClosingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.pos.PosServer;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoEncerramentoTest {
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

    /**
     * Waits until the payment-form list inside the given root has items and a bound first row. The
     * list is laid out on every poll, because a holder for position 0 exists only after layout.
     * The same id serves both the closing screen and the dialog of options.
     */
    private static RecyclerView lista(View raiz) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = raiz.findViewById(R.id.rvFormasPagamento);
            if (rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) return null;
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            return rv.findViewHolderForAdapterPosition(0) != null ? rv : null;
        });
    }

    /**
     * Returns the drawable resource the row's background was created from, which is how free and
     * occupied tables are told apart.
     */
    private static int fundo(RecyclerView rv, int posicao) {
        return shadowOf(rv.findViewHolderForAdapterPosition(posicao).itemView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void closingPaysTheTotalAndTheListShowsTheTableFree() throws Exception {
        AtendimentoListaActivity tela = abrirLista();
        detalhe(tela); // Encerrar is enabled from the start; the detail has loaded once its items are shown
        AtendimentoDetalheFragment detalhe = (AtendimentoDetalheFragment) atual(tela);
        shadowOf(tela).clearNextStartedActivities(); // the login's screens are listed there too
        detalhe.requireView().findViewById(R.id.btnEncerrar).performClick();
        // The sale is started for a result; this request's intent is fed back to receiveResult
        // further on.
        ShadowActivity.IntentForResult pedido = await(() -> shadowOf(tela).getNextStartedActivityForResult());
        // The detail counts as closed as soon as the sale is started, before the payment is made.
        assertTrue(detalhe.isEncerrado());

        // The started activity is not run by the test runner, so it is built here from the
        // captured intent.
        VendaActivity venda = Robolectric.buildActivity(VendaActivity.class, pedido.intent).setup().get();
        SaleClosingFragment fechamento = await(() -> {
            Fragment f = venda.getSupportFragmentManager().findFragmentById(R.id.venda_container);
            return f instanceof SaleClosingFragment && f.getView() != null ? (SaleClosingFragment) f : null;
        });
        lista(fechamento.requireView()).findViewHolderForAdapterPosition(0).itemView.performClick(); // Dinheiro
        // Picking a payment form opens a dialog in the closing fragment's child manager. The wait
        // returns the first dialog fragment whose view exists.
        DialogFragment formas = await(() -> {
            for (Fragment f : fechamento.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
            }
            return null;
        });
        // Takes the first option of the dialog, then advances to the confirmation.
        lista(formas.requireView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        fechamento.requireView().findViewById(R.id.btnAvancar).performClick();
        ConfirmacaoFragment confirmacao = await(() -> {
            Fragment f = venda.getSupportFragmentManager().findFragmentById(R.id.venda_container);
            return f instanceof ConfirmacaoFragment && f.getView() != null ? (ConfirmacaoFragment) f : null;
        });
        confirmacao.requireView().findViewById(R.id.btnAvancar).performClick();
        // Confirming finishes the sale activity.
        assertTrue(venda.isFinishing());

        // The sale's result code is delivered to the list activity by hand, as it would be
        // delivered on return.
        shadowOf(tela).receiveResult(pedido.intent, shadowOf(venda).getResultCode(), null);
        // Handling the result takes the activity back from the detail to the list fragment.
        await(() -> atual(tela) instanceof AtendimentoListaFragment && atual(tela).getView() != null ? true : null);
        RecyclerView rv = atendimentos(tela, 10);
        assertEquals(Activity.RESULT_OK, shadowOf(venda).getResultCode());
        // Row 0 is table 1. Once its order is paid, it is drawn as free.
        assertEquals(R.drawable.atendimento_livre, fundo(rv, 0));
    }
}
