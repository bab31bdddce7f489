/*
 * Ties ListViewModel to DepositoR; its one constructor only forwards the DepositoService it
 * receives to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.dialog.deposito;

import app.domain.repository.DepositoService;

import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * Lista paginada de depósitos (administrativo/deposito/consulta): todo o comportamento vem de ListViewModel.
 */
public final class DepositoViewModel extends ListViewModel<DepositoR> {

    public DepositoViewModel(DepositoService repository) {
        super(repository);
    }
}
