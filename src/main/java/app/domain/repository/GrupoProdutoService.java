package app.domain.repository;

import java.util.List;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto;

/**
 * Product groups are listed per establishment, without paging.
 */
public interface GrupoProdutoService { g_2<List<GrupoProduto>> listarGruposProduto(long idEstabelecimento); }
