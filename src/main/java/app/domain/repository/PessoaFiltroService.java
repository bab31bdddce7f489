/*
 * Paginated search over PessoaR by Filtro, shaped like FiltroService.pesquisar but under its own
 * method name, so it does not extend that interface.
 */
package app.domain.repository;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public interface PessoaFiltroService { Single<PaginatedResponse<List<PessoaR>>> pesquisarPessoas(Filtro filtro); }
