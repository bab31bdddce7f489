/*
 * Lists PessoaR records with no filter and no paging data.
 */
package app.domain.repository;

import java.util.List;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

public interface PessoaService { Single<List<PessoaR>> listarPessoas(); }
