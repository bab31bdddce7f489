/*
 * Runs a sale on the profile without the register and checks that it ends on a table. The cart
 * leads to the atendimento list, and tapping the first table saves the order open there. The
 * confirmation then reports an open sale with no total, and its listing button opens the
 * atendimentos, whose detail for that table shows the item and its price. Each test starts its own
 * stub server in setUp and stops it in tearDown.
 */
package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.venda.Vendas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment;

import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.pos.PosServer;

/** Without the register, the cart is left open on a table picked from the atendimentos. */
@RunWith(RobolectricTestRunner.class)
public class DeixarAbertoTest {
    private PosServer server;

    @Before
    public void setUp() {
        server = PosServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingATableSavesTheSaleOpenOnItAndTheConfirmationSaysSo() throws Exception {
        // false opens the sale without the register, so the step after the cart is the table list
        // rather than payment.
        VendaActivity venda = abrir(server, false);
        carrinho(venda);
        AtendimentoListaFragment mesas = passo(venda, AtendimentoListaFragment.class);
        assertEquals("Mesa 01", ((TextView) item(mesas.requireView(), R.id.rvAtendimentos, 0).findViewById(R.id.tvCodigo)).getText().toString());
        // Tapping the first table is what saves the sale open on it; the confirmation is awaited
        // next.
        item(mesas.requireView(), R.id.rvAtendimentos, 0).performClick();

        View confirmacao = passo(venda, ConfirmacaoFragment.class).requireView();
        assertEquals(venda.getString(R.string.label_venda_aberto), ((TextView) confirmacao.findViewById(R.id.tvConfirmacao)).getText().toString());
        // An open sale has gone through no payment step, so the total line is hidden rather than
        // showing an amount.
        assertEquals(View.GONE, confirmacao.findViewById(R.id.tvTotal).getVisibility());
        confirmacao.findViewById(R.id.btnListarEmAberto).performClick();
        // Robolectric records started activities instead of running them, so the intent is taken
        // here and its activity is built by hand below.
        Intent listar = nextIntent(venda);
        assertEquals(AtendimentoListaActivity.class.getName(), listar.getComponent().getClassName());

        // The table now holds the open order, as the atendimentos' detail shows it.
        AtendimentoListaActivity lista = Robolectric.buildActivity(AtendimentoListaActivity.class, listar).setup().get();
        item(lista.getWindow().getDecorView(), R.id.rvAtendimentos, 0).performClick();
        // The detail fragment fills the container asynchronously; the lambda returns null until it
        // is there with a view, and await waits that out.
        View detalhe = await(() -> {
            Fragment f = lista.getSupportFragmentManager().findFragmentById(R.id.atendimento_container);
            return f instanceof AtendimentoDetalheFragment ? f.getView() : null;
        });
        assertEquals("X-Burger", ((TextView) item(detalhe, R.id.rvItens, 0).findViewById(R.id.tvNome)).getText().toString());
        String total = ((TextView) detalhe.findViewById(R.id.tvTotal)).getText().toString();
        // contains, not equals, because tvTotal may hold text around the formatted amount; 18,90
        // is the one X-Burger that carrinho added.
        assertTrue(total, total.contains(BigDecimalExtensionsKt.formatCurrency(new BigDecimal("18.90"))));
    }
}
