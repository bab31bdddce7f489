/*
 * Fixes ListaDialog to DepositoR by passing the Kotlin class of DepositoViewModel, obtained
 * through Reflection, and the dialog_deposito layout. The public no-argument constructor lets the
 * fragment manager recreate the dialog.
 */
package net.norterel.mozaikopos.ui.comun.dialog.deposito;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.ui.comun.dialog.ListaDialog;

/**
 * Escolha de um DepositoR (layout dialog_deposito, view model DepositoViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class DepositoDialog extends ListaDialog<DepositoR, DepositoViewModel> {

    public DepositoDialog() {
        super(Reflection.getOrCreateKotlinClass(DepositoViewModel.class), R.layout.dialog_deposito);
    }
}
