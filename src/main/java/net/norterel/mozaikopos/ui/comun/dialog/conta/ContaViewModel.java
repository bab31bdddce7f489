/*
 * Ties ListViewModel to ContaR; its one constructor only forwards the ContaService it receives to
 * the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.dialog.conta;

import app.domain.repository.ContaService;

import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * Lista paginada de contas (financeiro/conta/consulta): todo o comportamento vem de ListViewModel.
 */
public final class ContaViewModel extends ListViewModel<ContaR> {

    public ContaViewModel(ContaService repository) {
        super(repository);
    }
}
