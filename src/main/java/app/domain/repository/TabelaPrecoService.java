/*
 * Declares only the paginated filter search over TabelaPrecoR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;

public interface TabelaPrecoService extends FiltroService<TabelaPrecoR> {}
