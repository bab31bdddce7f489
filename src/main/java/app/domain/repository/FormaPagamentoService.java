/*
 * Lists FormaPagamento records for a given list of integers, through a Single.
 */
package app.domain.repository;

import java.util.List;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;

public interface FormaPagamentoService { Single<List<FormaPagamento>> listarFormasPagamento(List<Integer> list); }
