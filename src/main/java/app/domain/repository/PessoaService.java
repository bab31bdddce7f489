package app.domain.repository;

import java.util.List;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

/**
 * Returns every person unpaged. PessoaFiltroService offers the paged search.
 */
public interface PessoaService { g_2<List<PessoaR>> listarPessoas(); }
