/*
 * Writes the received text into a composition item's observacao, then passes that item to the
 * MontagemBuilder of the fragment's view model. It works as a one-argument callback, mirroring
 * ClearObservacao.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;

public final class SaveObservacao extends Lambda<Unit> implements Function1<String, Unit> {

    final PedidoVendaItemComposicao composicao;

    final SolteTiaResumoFragment fragment;

    public SaveObservacao(PedidoVendaItemComposicao composicao, SolteTiaResumoFragment fragment) {
        super(1);
        this.composicao = composicao;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String it) {
        composicao.setObservacao(it);
        // The note is set before this call, so the builder is handed the item with the new text
        // already in place.
        SolteTiaResumoFragment.access$getViewModel(fragment).getMontagemBuilder().adicionarObsItemComposicao(composicao);
        return Unit.INSTANCE;
    }

}
