/*
 * Declares only the paginated filter search over EstabelecimentoR records.
 */
package app.domain.repository;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;

public interface EstabelecimentoService extends FiltroService<EstabelecimentoR> {}
