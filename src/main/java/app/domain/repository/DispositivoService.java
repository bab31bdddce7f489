/*
 * Declares only the paginated filter search over DispositivoR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

public interface DispositivoService extends FiltroService<DispositivoR> {}
