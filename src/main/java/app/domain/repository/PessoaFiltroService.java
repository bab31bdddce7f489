package app.domain.repository;

import java.util.List;

import app.pos.core.domain.model.PaginatedResponse;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

/**
 * Paged person search, unlike PessoaService which lists all.
 */
public interface PessoaFiltroService { g_2<PaginatedResponse<List<PessoaR>>> pesquisarPessoas(Filtro filtro); }
