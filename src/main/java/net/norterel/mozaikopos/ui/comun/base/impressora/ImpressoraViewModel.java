/*
 * Ties ListViewModel to ImpressoraR; its one constructor only forwards the ImpressoraService it
 * receives to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.base.impressora;

import app.domain.repository.ImpressoraService;

import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * All list behaviour comes from ListViewModel, backed by ImpressoraService.
 */
public final class ImpressoraViewModel extends ListViewModel<ImpressoraR> {

    public ImpressoraViewModel(ImpressoraService repository) {
        super(repository);
    }
}
