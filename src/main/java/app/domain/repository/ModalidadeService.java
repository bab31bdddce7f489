/*
 * Fetches one ModalidadeR with no argument, through a Single.
 */
package app.domain.repository;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;

public interface ModalidadeService { Single<ModalidadeR> buscarModalidade(); }
