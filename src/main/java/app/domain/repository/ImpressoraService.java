package app.domain.repository;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;

/**
 * Adds an activity check by code on top of the paged search.
 */
public interface ImpressoraService extends FiltroService<ImpressoraR> { g_2<Boolean> verificarAtivo(long codigo); }
