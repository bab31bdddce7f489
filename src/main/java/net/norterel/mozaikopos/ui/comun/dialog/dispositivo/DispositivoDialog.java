/*
 * Fixes ListaDialog to DispositivoR by passing the Kotlin class of DispositivoViewModel, obtained
 * through Reflection, and the dialog_dispositivo layout. The public no-argument constructor lets
 * the fragment manager recreate the dialog.
 */
package net.norterel.mozaikopos.ui.comun.dialog.dispositivo;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.ui.comun.dialog.ListaDialog;

/**
 * Escolha de um DispositivoR (layout dialog_dispositivo, view model DispositivoViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class DispositivoDialog extends ListaDialog<DispositivoR, DispositivoViewModel> {

    public DispositivoDialog() {
        super(Reflection.getOrCreateKotlinClass(DispositivoViewModel.class), R.layout.dialog_dispositivo);
    }
}
