/*
 * Ties ListViewModel to DispositivoR; its one constructor only forwards the DispositivoService it
 * receives to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.dialog.dispositivo;

import app.domain.repository.DispositivoService;

import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * Lista paginada de dispositivos (sistema/dispositivo/consulta): todo o comportamento vem de ListViewModel.
 */
public final class DispositivoViewModel extends ListViewModel<DispositivoR> {

    public DispositivoViewModel(DispositivoService repository) {
        super(repository);
    }
}
