/*
 * Exercises the sale screen opened without the register. It covers the product list in sale mode,
 * the Avançar button's count and total, and the cart with its item and order edits. It also covers
 * picking a seller and a client from paged server lists, recovering from a failed page, and
 * composing an assembly product in SolteTiaActivity. Local helpers wait for views and fragments
 * through await, whose lambdas return null until the awaited state holds, and read the cart
 * straight from the activity's VendaViewModel. The assertions imply a price of 18,90 for the first
 * product and 20,90 for the second.
 */
package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;
import net.norterel.mozaikopos.ui.produto.ProdutoListaFragment;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.ui.comun.base.DescontoDialog;
import net.norterel.mozaikopos.ui.comun.base.ObservacaoDialog;
import net.norterel.mozaikopos.ui.comun.base.QuantidadeDialog;
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaDialog;
import net.norterel.mozaikopos.ui.comun.vendedor.VendedorDialog;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaActivity;
import net.norterel.mozaikopos.ui.venda.resumo.ResumoFragment;
import net.norterel.mozaikopos.ui.venda.resumo.ResumoSanfonadoAdapter;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** The sale from the drawer's "Venda": product list, adding products, cart, seller and client. */
@RunWith(RobolectricTestRunner.class)
public class VendaTest {
    private PosServer server;

    @Before
    public void setUp() {
        server = PosServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stores a profile without the register, logs in and starts the sale as the drawer does. */
    private VendaActivity venda() throws Exception {
        return Vendas.abrir(server, false);
    }

    /**
     * Returns whatever currently fills venda_container, with no waiting and no type check, so
     * callers test the result themselves.
     */
    private static Fragment passo(VendaActivity venda) {
        return venda.getSupportFragmentManager().findFragmentById(R.id.venda_container);
    }

    /**
     * The list loads asynchronously; this waits until it has an adapter and at least one laid-out
     * row, so that getChildAt(0) returns a row.
     */
    private static RecyclerView produtos(VendaActivity venda) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = venda.findViewById(R.id.rvProdutos);
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    /**
     * Reads tvNome from a row; product, cart, seller and client rows all use this id.
     */
    private static String nome(View item) {
        return ((TextView) item.findViewById(R.id.tvNome)).getText().toString();
    }

    @Test
    public void theSaleOpensWithTheProductListInSaleMode() throws Exception {
        VendaActivity venda = venda();
        assertTrue(passo(venda) instanceof ProdutoListaFragment);
        RecyclerView lista = produtos(venda);
        assertEquals("X-Burger", nome(lista.getChildAt(0)));
        Button avancar = venda.findViewById(R.id.btnAvancar);
        assertEquals(View.VISIBLE, avancar.getVisibility());
        assertEquals(venda.getString(R.string.label_carrinho_vazio, BigDecimalExtensionsKt.formatCurrency(BigDecimal.ZERO)), avancar.getText().toString());
    }

    @Test
    public void aTapAddsTheProductAndTheButtonShowsCountAndTotal() throws Exception {
        VendaActivity venda = venda();
        RecyclerView lista = produtos(venda);
        // Two taps on product 0 and one on product 1: 2 × 18,90 + 20,90 = 58,70 over 3 units.
        lista.getChildAt(0).performClick();
        lista.getChildAt(0).performClick();
        lista.getChildAt(1).performClick();
        Button avancar = venda.findViewById(R.id.btnAvancar);
        assertEquals(venda.getString(R.string.label_carrinho_com_itens,
                BigDecimalExtensionsKt.formatQuantity(new BigDecimal("3")), BigDecimalExtensionsKt.formatCurrency(new BigDecimal("58.70"))), avancar.getText().toString());
    }

    /** Adds the first product and opens the cart with "Avançar". */
    private static ResumoFragment carrinho(VendaActivity venda) throws InterruptedException {
        produtos(venda).getChildAt(0).performClick();
        venda.findViewById(R.id.btnAvancar).performClick();
        // The cart fragment replaces the list asynchronously and is returned only once its view
        // exists.
        return await(() -> passo(venda) instanceof ResumoFragment && passo(venda).getView() != null
                ? (ResumoFragment) passo(venda) : null);
    }

    /**
     * Dialogs opened from a fragment are its children, so they are sought in its child manager;
     * the view check skips one that is not yet created.
     */
    private static <T extends DialogFragment> T dialogo(Fragment dono, Class<T> tipo) throws InterruptedException {
        return await(() -> {
            for (Fragment f : dono.getChildFragmentManager().getFragments()) {
                if (tipo.isInstance(f) && f.getView() != null) return tipo.cast(f);
            }
            return null;
        });
    }

    /**
     * Waits until the cart rows are laid out.
     */
    private static RecyclerView itens(ResumoFragment resumo) throws InterruptedException {
        return await(() -> {
            RecyclerView rv = resumo.requireView().findViewById(R.id.rvResumo);
            return rv.getChildCount() > 0 ? rv : null;
        });
    }

    /**
     * The activity-scoped VendaViewModel, shared with the sale's fragments, holds the order being
     * built.
     */
    private static PedidoVenda pedido(VendaActivity venda) {
        return new ViewModelProvider(venda).get(VendaViewModel.class).getVendaLiveData().getValue();
    }

    /** Picks an option of the latest Anko alert (a selector) or, with -1, its positive button. */
    private static void escolher(int opcao) throws InterruptedException {
        // The alert appears asynchronously, so it is awaited before any click.
        AlertDialog d = await(() -> alerta());
        // -1 presses the positive button; any other value clicks that list position, passed as
        // both position and id.
        if (opcao < 0) d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else d.getListView().performItemClick(null, opcao, opcao);
        // Waits for the alert to close, so that a later escolher does not pick up this same alert
        // again.
        await(() -> d.isShowing() ? null : true);
    }

    @Test
    public void theQuantityChangesAndRemovingTheLastItemAfterConfirmingEmptiesTheCart() throws Exception {
        VendaActivity venda = venda();
        // Product 1 goes in first and carrinho then adds product 0, so the cart holds two items.
        produtos(venda).getChildAt(1).performClick();
        ResumoFragment resumo = carrinho(venda);
        // Removing a row picked by a long press leaves the other item in the cart.
        RecyclerView rv = itens(resumo);
        // A long press starts the selection; the remove action is then called directly on the
        // second adapter of the ConcatAdapter.
        rv.getChildAt(1).findViewById(R.id.resumoLayout).performLongClick();
        ((ResumoSanfonadoAdapter) ((ConcatAdapter) rv.getAdapter()).getAdapters().get(1))
                .onActionItemClicked(null, new RoboMenuItem(R.id.action_remover));
        // Removal asks for confirmation, accepted with the positive button.
        escolher(-1);
        assertEquals(1, pedido(venda).getPedidoVendaItens().size());
        itens(resumo).getChildAt(0).findViewById(R.id.btnEditar).performClick();
        QuantidadeDialog quantidade = dialogo(resumo, QuantidadeDialog.class);
        // One more unit of the remaining item makes 2 × 20,90 = 41,80, so the item left is the
        // second product.
        quantidade.requireView().findViewById(R.id.btnMais).performClick();
        quantidade.requireView().findViewById(R.id.btnOk).performClick();
        // The dialog is gone once OK has applied the quantity.
        await(() -> quantidade.isAdded() ? null : true);
        assertEquals(venda.getString(R.string.label_total_param, BigDecimalExtensionsKt.formatCurrency(new BigDecimal("41.80"))),
                ((TextView) resumo.requireView().findViewById(R.id.tvTotal)).getText().toString());

        // Removing the last item, once confirmed, empties the cart and returns to the product
        // list.
        itens(resumo).getChildAt(0).findViewById(R.id.btnRemover).performClick();
        escolher(-1);
        await(() -> passo(venda) instanceof ProdutoListaFragment ? true : null);
        assertTrue(pedido(venda).getPedidoVendaItens().isEmpty());
    }

    @Test
    public void theOptionsAddANoteAndAnOrderDiscountAndEmptyTheCart() throws Exception {
        VendaActivity venda = venda();
        ResumoFragment resumo = carrinho(venda);
        View opcoes = resumo.requireView().findViewById(R.id.btnOpcoes);
        opcoes.performClick();
        // Cart option positions as used here: 0 empties the cart, 1 adds a note and 2 opens the
        // order discount.
        escolher(1);
        // ObservacaoDialog is shown on the activity's fragment manager, not as a child of the
        // cart, so dialogo would not find it.
        ObservacaoDialog observacao = await(() -> {
            for (Fragment f : venda.getSupportFragmentManager().getFragments()) {
                if (f instanceof ObservacaoDialog && f.getView() != null) return (ObservacaoDialog) f;
            }
            return null;
        });
        ((EditText) observacao.requireView().findViewById(R.id.edtObservacao)).setText("sem cebola");
        observacao.requireView().findViewById(R.id.btnAdicionar).performClick();
        assertEquals("sem cebola", pedido(venda).getObservacao());
        assertEquals(venda.getString(R.string.label_observacao_venda, "sem cebola"),
                ((TextView) resumo.requireView().findViewById(R.id.tvObservacao)).getText().toString());

        // 500 reads as 5,00, and 18,90 − 5,00 = 13,90.
        descontoNoPedido(resumo, opcoes, "500");
        assertEquals(0, new BigDecimal("13.90").compareTo(pedido(venda).calcularTotal()));
        assertEquals(View.VISIBLE, resumo.requireView().findViewById(R.id.tvDescontos).getVisibility());
        // A larger discount, above the discounted total (13,90) but below the subtotal (18,90), replaces it.
        descontoNoPedido(resumo, opcoes, "1500");
        // 18,90 − 15,00 = 3,90; stacked on the earlier 5,00, the discount would exceed the
        // subtotal.
        assertEquals(0, new BigDecimal("3.90").compareTo(pedido(venda).calcularTotal()));

        opcoes.performClick();
        escolher(0);
        await(() -> passo(venda) instanceof ProdutoListaFragment ? true : null);
        assertTrue(pedido(venda).getPedidoVendaItens().isEmpty());
        // Emptying the cart also drops the note.
        assertEquals(null, pedido(venda).getObservacao());
    }

    /** Types the order discount in the cart options' dialog and waits for the dialog to close. */
    private static void descontoNoPedido(ResumoFragment resumo, View opcoes, String valor) throws InterruptedException {
        opcoes.performClick();
        escolher(2);
        DescontoDialog desconto = dialogo(resumo, DescontoDialog.class);
        ((MzkNumberEditText) desconto.requireView().findViewById(R.id.edtDesconto)).setText(valor);
        desconto.requireView().findViewById(R.id.btnOk).performClick();
        // Returns only after the dialog is removed, so the total read next includes the discount.
        await(() -> desconto.isAdded() ? null : true);
    }

    @Test
    public void anItemDiscountOverNinetyPercentIsRefusedAndALowerOneLowersTheTotal() throws Exception {
        VendaActivity venda = venda();
        ResumoFragment resumo = carrinho(venda);
        RecyclerView itens = itens(resumo);
        assertEquals("X-Burger", nome(itens.getChildAt(0)));
        itens.getChildAt(0).findViewById(R.id.btnDesconto).performClick();
        DescontoDialog desconto = dialogo(resumo, DescontoDialog.class);
        // Typing over 90% of the item (18,90) is refused: the field keeps the limit, 17,01.
        MzkNumberEditText campo = desconto.requireView().findViewById(R.id.edtDesconto);
        // 1800 reads as 18,00, and 90% of 18,90 is 17,01.
        campo.setText("1800");
        // The toast quotes the field's text after it was set back to the limit.
        assertEquals(venda.getString(R.string.msg_erro_desconto_90_porcento_param, campo.getText().toString()),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("17.01").compareTo(campo.getBigDecimal()));
        // A refused value leaves the dialog open.
        assertTrue(desconto.isAdded());

        campo.setText("500");
        desconto.requireView().findViewById(R.id.btnOk).performClick();
        await(() -> desconto.isAdded() ? null : true);
        // 5,00 off the item gives the same 13,90 as a 5,00 order discount.
        assertEquals(0, new BigDecimal("13.90").compareTo(new ViewModelProvider(venda).get(VendaViewModel.class).getVendaLiveData().getValue().calcularTotal()));
    }

    @Test
    public void theSellerAndTheClientComeFromTheServerAndAreKept() throws Exception {
        VendaActivity venda = venda();
        ResumoFragment resumo = carrinho(venda);
        // Opened by calling the fragment directly rather than through a view click.
        resumo.showVendedorDialog();
        VendedorDialog vendedores;
        // The dialog is opened and the query submitted while this thread holds loja(server)'s
        // monitor, so anything synchronized on it waits until both are done.
        synchronized (loja(server)) { // "Bruno" is searched before the first page of sellers comes
            vendedores = dialogo(resumo, VendedorDialog.class);
            ((SearchView) vendedores.requireView().findViewById(R.id.searchView)).setQuery("Bruno", true);
        }
        // The search ignores case and holds for the pages that come after it: "Bruno Lima" alone.
        View bruno = Vendas.item(vendedores.requireView(), R.id.rvVendedores, 0);
        // The adapter itself holds one row, not only the screen, so no later page added another
        // match.
        assertEquals(1, ((RecyclerView) vendedores.requireView().findViewById(R.id.rvVendedores)).getAdapter().getItemCount());
        assertEquals("Bruno Lima", nome(bruno));
        bruno.performClick();
        // The chosen seller is kept in Hawk under KEY_VENDEDOR.
        assertEquals("Bruno Lima", ((VendedorR) Hawk.get("KEY_VENDEDOR")).getNome());

        resumo.requireView().findViewById(R.id.btnCliente).performClick();
        PessoaDialog pessoas = dialogo(resumo, PessoaDialog.class);
        RecyclerView clientes = await(() -> {
            RecyclerView rv = pessoas.requireView().findViewById(R.id.rvPessoas);
            return rv.getChildCount() > 0 ? rv : null;
        });
        // Row 1 is picked; row 0 is Consumidor Final, as the next test shows.
        clientes.getChildAt(1).performClick();
        assertEquals("Maria da Silva", ((PessoaR) Hawk.get("KEY_CLIENTE")).getNome());
        // After the pick, the client button shows the chosen client's name.
        assertEquals("Maria da Silva", ((Button) resumo.requireView().findViewById(R.id.btnCliente)).getText().toString());
    }

    /**
     * The clients' page 2 finds no server (the connection is out of reach for a moment): a later
     * scroll asks for it again. Turned (recreated), the client list starts again from page 1.
     */
    @Test
    public void aFailedClientPageIsAskedAgainAndATurnedClientListStartsFromTheFirstPage() throws Exception {
        // An ActivityController is kept so the activity can be recreated later in the test.
        ActivityController<VendaActivity> controle = Vendas.controle(server, false);
        ResumoFragment resumo = carrinho(controle.get());
        // The click runs while KEY_CONEXAO is out of reach; the Conexao returned is the stored
        // one, put back further down.
        Conexao conexao = foraDeAlcance(server, "KEY_CONEXAO", () -> resumo.requireView().findViewById(R.id.btnCliente).performClick());
        RecyclerView clientes = dialogo(resumo, PessoaDialog.class).requireView().findViewById(R.id.rvPessoas);
        // Page 1 holds 10 clients.
        await(() -> clientes.getAdapter().getItemCount() == 10 ? true : null);
        medir(clientes, 4000); // its end is near: page 2 is asked
        // The failed page shows a toast; waiting for it makes sure the failure happened before the
        // connection is restored.
        await(() -> ShadowToast.getTextOfLatestToast());
        // With the Conexao back in place, the repeated request can reach the server.
        Hawk.put("KEY_CONEXAO", conexao);
        medir(medir(clientes, 100), 4000); // scrolled back to the top, then down to the end again
        // 10 + 10: page 2 is appended once it is asked for again.
        await(() -> clientes.getAdapter().getItemCount() == 20 ? true : null);
        // Row 10 is the first client of page 2.
        assertEquals("Patrícia Lima", nome(medir(clientes, 4000).getChildAt(10)));

        // Recreation rebuilds the activity and its fragments, and the client dialog comes back
        // with them.
        controle.recreate();
        ResumoFragment virado = await(() -> passo(controle.get()) instanceof ResumoFragment && passo(controle.get()).getView() != null
                ? (ResumoFragment) passo(controle.get()) : null);
        RecyclerView lista = dialogo(virado, PessoaDialog.class).requireView().findViewById(R.id.rvPessoas);
        // At least 10 rather than 20, since the rebuilt list starts again from page 1, whose first
        // row is checked next.
        await(() -> lista.getAdapter().getItemCount() >= 10 ? true : null);
        assertEquals("Consumidor Final", nome(medir(lista, 4000).getChildAt(0)));
    }

    /** The sellers' page 2 finds no server for a moment: a later scroll asks for that page again. */
    @Test
    public void aFailedSellerPageIsAskedAgain() throws Exception {
        ResumoFragment resumo = carrinho(venda());
        Conexao conexao = foraDeAlcance(server, "KEY_CONEXAO", resumo::showVendedorDialog);
        RecyclerView lista = dialogo(resumo, VendedorDialog.class).requireView().findViewById(R.id.rvVendedores);
        // Page 1 holds 10 sellers.
        await(() -> lista.getAdapter().getItemCount() == 10 ? true : null);
        medir(lista, 4000); // its end is near: page 2 is asked
        await(() -> ShadowToast.getTextOfLatestToast());
        Hawk.put("KEY_CONEXAO", conexao);
        medir(medir(lista, 100), 4000);
        // Page 2 adds two more, 12 in all.
        await(() -> lista.getAdapter().getItemCount() == 12 ? true : null);
    }

    @Test
    public void anAssemblyProductIsComposedStepByStepAndGoesToTheCart() throws Exception {
        VendaActivity venda = venda();
        RecyclerView lista = produtos(venda);
        ((androidx.appcompat.widget.SearchView) venda.findViewById(R.id.searchViewProduto)).setQuery("Monte seu Lanche", true);
        // The search filters asynchronously; this waits until the first row is the assembly
        // product.
        View montagem = await(() -> lista.getChildCount() > 0 && "Monte seu Lanche".equals(nome(lista.getChildAt(0))) ? lista.getChildAt(0) : null);
        assertEquals("Monte seu Lanche", nome(montagem));
        montagem.performClick();
        // Tapping the assembly product asks for a confirmation first, and accepting it leads to
        // SolteTiaActivity.
        escolher(-1);
        Intent abrir = nextIntent(venda);
        assertEquals(SolteTiaActivity.class.getName(), abrir.getComponent().getClassName());

        // Robolectric does not run the recorded intent, so the assembly activity is built from it
        // here.
        Activity passos = Robolectric.buildActivity(SolteTiaActivity.class, abrir).setup().get();
        // Waits for the first step, Pão, with its options listed.
        RecyclerView itens = await(() -> {
            TextView titulo = passos.findViewById(R.id.labelTitle);
            RecyclerView rv = passos.findViewById(R.id.list);
            return titulo != null && "Pão".contentEquals(titulo.getText()) && rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        passos.findViewById(R.id.btnNextStep).performClick();
        // A required step cannot be passed with nothing chosen.
        assertEquals(passos.getString(R.string.msg_montagem_etapa_obrigatoria), ShadowToast.getTextOfLatestToast());

        itens.getChildAt(0).findViewById(R.id.btnMais).performClick();
        // The regex strips a decimal part of zeros, so 1, 1,0 and 1.00 all read as 1.
        assertEquals("1", ((TextView) itens.getChildAt(0).findViewById(R.id.edtQuantidade)).getText().toString().replaceAll("[.,]0+$", ""));
        passos.findViewById(R.id.btnNextStep).performClick();
        RecyclerView carnes = await(() -> {
            RecyclerView rv = passos.findViewById(R.id.list);
            return "Carne".contentEquals(((TextView) passos.findViewById(R.id.labelTitle)).getText()) && rv.getChildCount() > 0 ? rv : null;
        });
        carnes.getChildAt(0).findViewById(R.id.btnMais).performClick();
        // Adicionais and Molhos are passed with no choice, so those steps require none.
        for (String etapa : new String[] {"Adicionais", "Molhos"}) {
            passos.findViewById(R.id.btnNextStep).performClick();
            await(() -> etapa.contentEquals(((TextView) passos.findViewById(R.id.labelTitle)).getText()) ? true : null);
        }
        // One more step forward after Molhos shows the Adicionar button.
        passos.findViewById(R.id.btnNextStep).performClick();
        await(() -> (View) passos.findViewById(R.id.buttonAdicionar)).performClick();
        // Adicionar finishes the activity with a result intent, which is then delivered to the
        // sale by hand, since Robolectric passes no results between activities built separately.
        await(() -> passos.isFinishing() ? true : null);
        // "Adicionar" hands the composed item back to the sale, which puts it in the cart.
        shadowOf(venda).receiveResult(abrir, Activity.RESULT_OK, shadowOf(passos).getResultIntent());
        // One composed item, priced at 15,00.
        await(() -> venda.findViewById(R.id.btnAvancar) != null ? true : null);
        assertEquals(venda.getString(R.string.label_carrinho_com_itens,
                BigDecimalExtensionsKt.formatQuantity(BigDecimal.ONE), BigDecimalExtensionsKt.formatCurrency(new BigDecimal("15.00"))),
                ((Button) venda.findViewById(R.id.btnAvancar)).getText().toString());

        // Editing the composed item from the cart reopens its assembly.
        venda.findViewById(R.id.btnAvancar).performClick();
        ResumoFragment resumo = await(() -> passo(venda) instanceof ResumoFragment && passo(venda).getView() != null ? (ResumoFragment) passo(venda) : null);
        // Editing a composed item asks for confirmation before its assembly reopens.
        itens(resumo).getChildAt(0).findViewById(R.id.btnEditar).performClick();
        escolher(-1);
        Intent editar = nextIntent(venda);
        assertEquals(SolteTiaActivity.class.getName(), editar.getComponent().getClassName());
        // The item's UUID travels as the UUID extra and identifies the cart item the assembly
        // edits.
        assertEquals(pedido(venda).getPedidoVendaItens().get(0).getUuid(), editar.getStringExtra("UUID"));
    }
}
