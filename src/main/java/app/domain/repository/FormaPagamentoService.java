package app.domain.repository;

import java.util.List;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;

/**
 * Takes a list of integer codes and returns the matching payment forms.
 */
public interface FormaPagamentoService { g_2<List<FormaPagamento>> listarFormasPagamento(List<Integer> list); }
