/*
 * Clears a composition item's note with a zero-argument callback. It sets the item's observacao to
 * null, then hands the item to the MontagemBuilder held by the fragment's view model.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;

public final class ClearObservacao extends Lambda<Unit> implements Function0<Unit> {

    final PedidoVendaItemComposicao composicao;

    final SolteTiaResumoFragment fragment;

    public ClearObservacao(PedidoVendaItemComposicao composicao, SolteTiaResumoFragment fragment) {
        super(0);
        this.composicao = composicao;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        composicao.setObservacao(null);
        // The note is cleared first, so the builder receives the item already updated. The builder
        // is fetched at call time through the fragment's lazily created view model.
        SolteTiaResumoFragment.access$getViewModel(fragment).getMontagemBuilder().adicionarObsItemComposicao(composicao);
        return Unit.INSTANCE;
    }

}
