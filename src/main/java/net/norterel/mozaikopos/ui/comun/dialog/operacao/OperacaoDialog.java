/*
 * Fixes ListaDialog to OperacaoR by passing the Kotlin class of OperacaoViewModel, obtained
 * through Reflection, and the dialog_operacao layout. The public no-argument constructor lets the
 * fragment manager recreate the dialog.
 */
package net.norterel.mozaikopos.ui.comun.dialog.operacao;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.ui.comun.dialog.ListaDialog;

/**
 * Escolha de um OperacaoR (layout dialog_operacao, view model OperacaoViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class OperacaoDialog extends ListaDialog<OperacaoR, OperacaoViewModel> {

    public OperacaoDialog() {
        super(Reflection.getOrCreateKotlinClass(OperacaoViewModel.class), R.layout.dialog_operacao);
    }
}
