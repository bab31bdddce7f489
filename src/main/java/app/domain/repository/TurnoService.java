/*
 * Declares only the paginated filter search over Turno records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.adm.Turno;

public interface TurnoService extends FiltroService<Turno> {}
