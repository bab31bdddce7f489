/*
 * Adds a check of whether the printer with a given code is active to the paginated search.
 */
package app.domain.repository;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;

public interface ImpressoraService extends FiltroService<ImpressoraR> { Single<Boolean> verificarAtivo(long codigo); }
