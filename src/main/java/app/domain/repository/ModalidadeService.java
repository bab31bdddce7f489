package app.domain.repository;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;

/**
 * Takes no arguments and returns a single ModalidadeR.
 */
public interface ModalidadeService { g_2<ModalidadeR> buscarModalidade(); }
