/*
 * Fixes ListaDialog to PerfilDTO by passing the Kotlin class of PerfilListViewModel, obtained
 * through Reflection, and the dialog_perfil layout. The public no-argument constructor lets the
 * fragment manager recreate the dialog.
 */
package net.norterel.mozaikopos.ui.comun.dialog.perfil;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.ui.comun.dialog.ListaDialog;

/**
 * Escolha de um PerfilDTO (layout dialog_perfil, view model PerfilListViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class PerfilDialog extends ListaDialog<PerfilDTO, PerfilListViewModel> {

    public PerfilDialog() {
        super(Reflection.getOrCreateKotlinClass(PerfilListViewModel.class), R.layout.dialog_perfil);
    }
}
