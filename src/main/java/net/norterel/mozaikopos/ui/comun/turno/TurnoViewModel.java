/*
 * Feeds the Turno list screen by passing TurnoService to the shared ListViewModel.
 */
package net.norterel.mozaikopos.ui.comun.turno;

import app.domain.repository.TurnoService;

import net.norterel.mozaikopos.domain.modelo.adm.Turno;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

public final class TurnoViewModel extends ListViewModel<Turno> {
    public TurnoViewModel(final TurnoService turnoService) {
        super(turnoService);
    }
}
