/*
 * Declares only the paginated filter search over MoedaR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;

public interface MoedaService extends FiltroService<MoedaR> {}
