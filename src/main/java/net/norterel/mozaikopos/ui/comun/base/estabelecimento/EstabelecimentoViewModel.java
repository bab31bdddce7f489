/*
 * Ties ListViewModel to EstabelecimentoR; its one constructor only forwards the
 * EstabelecimentoService it receives to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.base.estabelecimento;

import app.domain.repository.EstabelecimentoService;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * All list behaviour comes from ListViewModel, backed by the given EstabelecimentoService.
 */
public final class EstabelecimentoViewModel extends ListViewModel<EstabelecimentoR> {

    public EstabelecimentoViewModel(EstabelecimentoService repository) {
        super(repository);
    }
}
