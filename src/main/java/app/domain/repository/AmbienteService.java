/*
 * Declares only the paginated filter search over AmbienteR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;

public interface AmbienteService extends FiltroService<AmbienteR> { }
