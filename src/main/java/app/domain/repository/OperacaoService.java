/*
 * Declares only the paginated filter search over OperacaoR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;

public interface OperacaoService extends FiltroService<OperacaoR> {}
