/*
 * Paginated search over VendedorR by Filtro, with the same shape as FiltroService.pesquisar but
 * declared separately.
 */
package app.domain.repository;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;

public interface VendedorService { Single<PaginatedResponse<List<VendedorR>>> pesquisarVendedores(Filtro filtro); }
