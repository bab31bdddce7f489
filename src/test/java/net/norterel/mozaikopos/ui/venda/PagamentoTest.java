/*
 * Drives the payment step of a sale opened with the register profile, after carrinho has put one
 * X-Burger (18,90) in the cart. It checks both the screens and the order the stub server receives.
 * Helpers pick a payment especie by its position, then the first form in its dialog, either
 * directly or, on the multiple-payment screen, with an amount. The tests cover cash with change,
 * refusal when too little or nothing is paid, a card going through the terminal confirmation
 * first, searching the forms of Outros, and splitting the total across two forms.
 */
package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.venda.Vendas.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;


import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.ui.caixa.CaixaTest;
import net.norterel.mozaikopos.ui.comun.base.PagamentoValorDialog;
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoDialog;
import net.norterel.mozaikopos.ui.produto.ProdutoListaFragment;
import net.norterel.mozaikopos.ui.venda.pagamento.MultiplePaymentFragment;
import net.norterel.mozaikopos.ui.venda.pagamento2.SalePaymentFragment;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** Paying the sale of a register profile (X-Burger, 18,90): cash, card, several forms. */
@RunWith(RobolectricTestRunner.class)
public class PagamentoTest {
    private PosServer server;
    /**
     * Opened and filled in setUp, so every test starts on a cart that holds one X-Burger.
     */
    private VendaActivity venda;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        // true opens with the register profile, which sends the sale on to payment and gives it
        // the session.
        venda = abrir(server, true);
        carrinho(venda);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the change label through the app's own string resource and currency formatting, so
     * screens are compared against exactly what the app would print.
     */
    private String troco(String valor) {
        return venda.getString(R.string.label_troco_param, BigDecimalExtensionsKt.formatCurrency(new BigDecimal(valor)));
    }

    /** Picks the especie at that position and the first form its dialog lists. */
    static void pagar(SalePaymentFragment pagamento, int especie) throws InterruptedException {
        // Especie positions as these tests use them: 0 Dinheiro, 1 Cartão de crédito, 2 Cartão de
        // débito, 4 Outros, 5 Múltiplo.
        item(pagamento.requireView(), R.id.rvFormasPagamento, especie).performClick();
        // The form dialog is a child of the payment fragment, so it is looked up in that
        // fragment's child manager.
        FormaPagamentoDialog formas = CaixaTest.fragment(pagamento.getChildFragmentManager(), FormaPagamentoDialog.class);
        item(formas.requireView(), R.id.rvFormasPagamento, 0).performClick();
    }

    static SalePaymentFragment pagoEmDinheiro(VendaActivity venda, String recebido) throws InterruptedException {
        SalePaymentFragment pagamento = passo(venda, SalePaymentFragment.class);
        ((MzkNumberEditText) pagamento.requireView().findViewById(R.id.edtValorRecebido)).setText(recebido);
        // The received amount is typed before the especie is picked. With 2000, read as 20,00, the
        // change is 20,00 − 18,90 = 1,10.
        pagar(pagamento, 0);
        return pagamento;
    }

    @Test
    public void cashGivesChangeAndTheSaleIsSavedWithTheDefaultModalidadeAndTheSession() throws Exception {
        SalePaymentFragment pagamento = pagoEmDinheiro(venda, "2000");
        assertEquals(troco("1.10"), ((TextView) pagamento.requireView().findViewById(R.id.tvTroco)).getText().toString());
        assertEquals("Dinheiro", ((TextView) item(pagamento.requireView(), R.id.rvPagamentos, 0).findViewById(R.id.tvFormaPagamento)).getText().toString());
        pagamento.requireView().findViewById(R.id.btnAvancar).performClick();

        ConfirmacaoFragment confirmacao = passo(venda, ConfirmacaoFragment.class);
        assertEquals(BigDecimalExtensionsKt.formatCurrency(new BigDecimal("18.90")),
                ((TextView) confirmacao.requireView().findViewById(R.id.tvTotal)).getText().toString());
        // The order is checked as the stub server received it, not only as the screen shows it.
        JsonObject vendida = vendas(server).get(0);
        assertEquals(1, vendida.getAsJsonObject("modalidade").get("id").getAsLong());
        // The saved sale must carry the register session kept under KEY_CAIXA_SESSAO.
        assertEquals(((CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO")).getId().longValue(), vendida.getAsJsonObject("sessao").get("id").getAsLong());
        // compareTo, not equals, because BigDecimal.equals also compares scale, so 1.1 would not
        // equal 1.10.
        assertEquals(0, new BigDecimal("1.10").compareTo(vendida.get("troco").getAsBigDecimal()));
        assertEquals(1, vendida.getAsJsonObject("impressora").get("id").getAsLong()); // the profile's printer
        JsonObject pago = vendida.getAsJsonArray("pedidoVendaPagamentos").get(0).getAsJsonObject();
        // The payment records the sale total, 18,90, not the 20,00 received; the difference is
        // kept as troco on the order.
        assertEquals(0, new BigDecimal("18.90").compareTo(pago.get("valor").getAsBigDecimal()));
        assertEquals(1, pago.getAsJsonObject("conta").get("id").getAsLong());

        // "Avançar" starts a new, empty sale.
        confirmacao.requireView().findViewById(R.id.btnAvancar).performClick();
        passo(venda, ProdutoListaFragment.class);
        // ViewModelProvider on the activity returns the activity-scoped VendaViewModel that the
        // sale screens share, so the new cart can be read directly.
        assertTrue(new androidx.lifecycle.ViewModelProvider(venda).get(VendaViewModel.class).getVendaLiveData().getValue().getPedidoVendaItens().isEmpty());
    }

    @Test
    public void tooLittlePaidOrNoPaymentLeftAfterRemovingItIsRefusedAndNothingIsSaved() throws Exception {
        SalePaymentFragment pagamento = passo(venda, SalePaymentFragment.class);
        View avancar = pagamento.requireView().findViewById(R.id.btnAvancar);
        ((MzkNumberEditText) pagamento.requireView().findViewById(R.id.edtValorRecebido)).setText("1000");
        pagar(pagamento, 0);
        // 1000 reads as 10,00, which is below 18,90, so Avançar is refused with a toast.
        avancar.performClick();
        assertEquals(venda.getString(R.string.msg_valor_recebido_menor_que_valor_venda), ShadowToast.getTextOfLatestToast());

        // Removing the only payment asks for confirmation, which sim() accepts.
        item(pagamento.requireView(), R.id.rvPagamentos, 0).findViewById(R.id.ivExcluirPagamento).performClick();
        sim();
        View deixarAberto = pagamento.requireView().findViewById(R.id.btnDeixarAberto);
        // The open-sale button stays hidden while a payment exists; the lambda returns null until
        // it shows again.
        await(() -> deixarAberto.getVisibility() == View.VISIBLE ? true : null); // shown again with no payment
        // With no payment at all, the refusal message asks for a form instead of pointing to the
        // amount.
        avancar.performClick();
        assertEquals(venda.getString(R.string.msg_selecione_forma_pagamento), ShadowToast.getTextOfLatestToast());
        await(() -> true);
        // Neither refusal sent an order to the stub server.
        assertTrue(vendas(server).isEmpty());
    }

    @Test
    public void aCardPaymentGoesThroughTheTerminalBeforeTheSaleIsSaved() throws Exception {
        SalePaymentFragment pagamento = passo(venda, SalePaymentFragment.class);
        pagar(pagamento, 1); // Cartão de crédito, the whole total
        // Position 1 pays the whole total by credit card, so Avançar is accepted but waits on the
        // terminal.
        pagamento.requireView().findViewById(R.id.btnAvancar).performClick();
        // Nothing is saved before the terminal confirmation is answered.
        assertTrue(vendas(server).isEmpty());
        sim(); // "Pagar" on the terminal's confirmation

        passo(venda, ConfirmacaoFragment.class);
        JsonObject pago = vendas(server).get(0).getAsJsonArray("pedidoVendaPagamentos").get(0).getAsJsonObject();
        assertEquals(4, pago.getAsJsonObject("formaPagamento").get("id").getAsLong());
        // Only a payment that went through the terminal step carries a pedidoVendaPagamentoCartao
        // record.
        assertTrue(pago.has("pedidoVendaPagamentoCartao"));
    }

    @Test
    public void theFormsOfOutrosAreSearchedWhateverTheCaseAndTheOnePickedIsPaid() throws Exception {
        SalePaymentFragment pagamento = passo(venda, SalePaymentFragment.class);
        item(pagamento.requireView(), R.id.rvFormasPagamento, 4).performClick(); // Outros
        FormaPagamentoDialog formas = CaixaTest.fragment(pagamento.getChildFragmentManager(), FormaPagamentoDialog.class);
        // Reached without a click, only so the dialog's list is in place before the search.
        item(formas.requireView(), R.id.rvFormasPagamento, 2); // its three forms are listed
        ((SearchView) formas.requireView().findViewById(R.id.searchView)).setQuery("Cheque", true);
        RecyclerView lista = formas.requireView().findViewById(R.id.rvFormasPagamento);
        // The submitted query filters the adapter asynchronously; two of the three forms match
        // Cheque.
        await(() -> lista.getAdapter().getItemCount() == 2 ? true : null);
        // Row 1 of the filtered list is the form whose name the payment row then shows.
        item(formas.requireView(), R.id.rvFormasPagamento, 1).performClick();
        assertEquals("Cheque a prazo", ((TextView) item(pagamento.requireView(), R.id.rvPagamentos, 0).findViewById(R.id.tvFormaPagamento)).getText().toString());
    }

    /** An amount in the dialog of the especie at that position, with its first form. */
    static void parte(MultiplePaymentFragment multiplo, int especie, String valor) throws InterruptedException {
        // On the multiple-payment screen an especie opens PagamentoValorDialog, a child of that
        // fragment. Its first form is picked, then the amount is typed and confirmed with OK.
        item(multiplo.requireView(), R.id.rvFormasPagamento, especie).performClick();
        PagamentoValorDialog dialogo = CaixaTest.fragment(multiplo.getChildFragmentManager(), PagamentoValorDialog.class);
        item(dialogo.requireView(), R.id.rvFormasPagamento, 0).performClick();
        ((MzkNumberEditText) dialogo.requireView().findViewById(R.id.edtValor)).setText(valor);
        dialogo.requireView().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void severalPaymentsPayTheTotalWithChangeOnTheCashOneAndGoTheSingleSaleWay() throws Exception {
        SalePaymentFragment pagamento = passo(venda, SalePaymentFragment.class);
        item(pagamento.requireView(), R.id.rvFormasPagamento, 5).performClick(); // Múltiplo
        MultiplePaymentFragment multiplo = passo(venda, MultiplePaymentFragment.class);
        // 10,00 by debit card leaves 18,90 − 10,00 = 8,90 still to pay.
        parte(multiplo, 2, "1000"); // Cartão de débito
        assertEquals(venda.getString(R.string.label_restante_param, BigDecimalExtensionsKt.formatCurrency(new BigDecimal("8.90"))),
                ((TextView) multiplo.requireView().findViewById(R.id.tvRestante)).getText().toString());
        // Another 10,00 in cash makes 20,00 paid, so the cash part gives 1,10 change.
        parte(multiplo, 0, "1000"); // Dinheiro
        assertEquals(troco("1.10"), ((TextView) multiplo.requireView().findViewById(R.id.tvTroco)).getText().toString());
        // Avançar on the multiple screen goes through the same terminal confirmation and
        // confirmation step as a single payment.
        multiplo.requireView().findViewById(R.id.btnAvancar).performClick();
        sim(); // "Pagar" on the terminal's confirmation of the debit card

        passo(venda, ConfirmacaoFragment.class);
        JsonObject vendida = vendas(server).get(0);
        // Both parts are saved as payments of one order, and the change is kept on the order
        // itself.
        assertEquals(2, vendida.getAsJsonArray("pedidoVendaPagamentos").size());
        assertEquals(0, new BigDecimal("1.10").compareTo(vendida.get("troco").getAsBigDecimal()));
        assertEquals(((CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO")).getId().longValue(), vendida.getAsJsonObject("sessao").get("id").getAsLong());
        assertEquals(1, vendida.getAsJsonObject("modalidade").get("id").getAsLong());
        for (com.google.gson.JsonElement pago : vendida.getAsJsonArray("pedidoVendaPagamentos")) {
            assertEquals(1, pago.getAsJsonObject().getAsJsonObject("conta").get("id").getAsLong());
        }
        // Index 0 is the debit-card part, added first, and it alone went through the terminal.
        assertTrue(vendida.getAsJsonArray("pedidoVendaPagamentos").get(0).getAsJsonObject().has("pedidoVendaPagamentoCartao"));
    }
}
