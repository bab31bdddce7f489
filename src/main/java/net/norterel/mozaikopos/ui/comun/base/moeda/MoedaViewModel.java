/*
 * Ties ListViewModel to MoedaR; its one constructor only forwards the MoedaService it receives to
 * the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.base.moeda;

import app.domain.repository.MoedaService;

import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * All list behaviour comes from ListViewModel, backed by MoedaService.
 */
public final class MoedaViewModel extends ListViewModel<MoedaR> {

    public MoedaViewModel(MoedaService repository) {
        super(repository);
    }
}
