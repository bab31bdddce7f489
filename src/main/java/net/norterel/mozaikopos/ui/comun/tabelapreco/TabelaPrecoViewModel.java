/*
 * Gives the TabelaPrecoR list screen its data by handing TabelaPrecoService to the shared
 * ListViewModel.
 */
package net.norterel.mozaikopos.ui.comun.tabelapreco;

import app.domain.repository.TabelaPrecoService;

import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

public final class TabelaPrecoViewModel extends ListViewModel<TabelaPrecoR> {
    /**
     * The service comes in through the constructor, so whatever creates this view model must
     * supply it.
     */
    public TabelaPrecoViewModel(final TabelaPrecoService tabelaPrecoService) {
        super(tabelaPrecoService);
    }
}
