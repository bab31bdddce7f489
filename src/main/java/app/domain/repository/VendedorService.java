package app.domain.repository;

import java.util.List;

import app.pos.core.domain.model.PaginatedResponse;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;

/**
 * Paged seller search taking a generic Filtro.
 */
public interface VendedorService { g_2<PaginatedResponse<List<VendedorR>>> pesquisarVendedores(Filtro filtro); }
