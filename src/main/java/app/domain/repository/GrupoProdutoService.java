/*
 * Lists the product groups of one establishment, chosen by its id.
 */
package app.domain.repository;

import java.util.List;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto;

public interface GrupoProdutoService { Single<List<GrupoProduto>> listarGruposProduto(long idEstabelecimento); }
