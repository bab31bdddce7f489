/*
 * Declares only the paginated filter search over ContaR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;

public interface ContaService extends FiltroService<ContaR> {}
