/*
 * List view model for AmbienteR whose behaviour comes entirely from ListViewModel, given the
 * AmbienteService repository.
 */
package net.norterel.mozaikopos.ui.comun.base.ambiente;

import app.domain.repository.AmbienteService;

import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

public final class AmbienteViewModel extends ListViewModel<AmbienteR> {

    public AmbienteViewModel(AmbienteService mRepositorio) {
        super(mRepositorio);
    }

}
