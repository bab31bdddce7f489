/*
 * Ties ListViewModel to OperacaoR; its one constructor only forwards the OperacaoService it
 * receives to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.dialog.operacao;

import app.domain.repository.OperacaoService;

import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * Lista paginada de operações (administrativo/operacao/consulta): todo o comportamento vem de ListViewModel.
 */
public final class OperacaoViewModel extends ListViewModel<OperacaoR> {

    public OperacaoViewModel(OperacaoService repository) {
        super(repository);
    }
}
