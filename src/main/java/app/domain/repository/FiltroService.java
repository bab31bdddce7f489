/*
 * Generic search contract that many of these services extend: T must be an EntidadeBaseR, and
 * pesquisar emits one paginated response of matches for a Filtro.
 */
package app.domain.repository;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public interface FiltroService<T extends EntidadeBaseR> { Single<PaginatedResponse<List<T>>> pesquisar(Filtro filtro); }
