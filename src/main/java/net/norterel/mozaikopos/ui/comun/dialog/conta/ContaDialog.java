/*
 * Fixes ListaDialog to ContaR by passing the Kotlin class of ContaViewModel, obtained through
 * Reflection, and the dialog_conta layout. The public no-argument constructor lets the fragment
 * manager recreate the dialog.
 */
package net.norterel.mozaikopos.ui.comun.dialog.conta;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.ui.comun.dialog.ListaDialog;

/**
 * Escolha de um ContaR (layout dialog_conta, view model ContaViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class ContaDialog extends ListaDialog<ContaR, ContaViewModel> {

    public ContaDialog() {
        super(Reflection.getOrCreateKotlinClass(ContaViewModel.class), R.layout.dialog_conta);
    }
}
