/*
 * Declares only the paginated filter search over DepositoR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;

public interface DepositoService extends FiltroService<DepositoR> {}
