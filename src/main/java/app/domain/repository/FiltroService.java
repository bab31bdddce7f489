package app.domain.repository;

import java.util.List;

import app.pos.core.domain.model.PaginatedResponse;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

/**
 * T must extend EntidadeBaseR. Results come back paged as PaginatedResponse.
 */
public interface FiltroService<T extends EntidadeBaseR> { g_2<PaginatedResponse<List<T>>> pesquisar(Filtro filtro); }
