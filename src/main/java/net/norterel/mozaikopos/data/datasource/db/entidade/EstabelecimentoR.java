package net.norterel.mozaikopos.data.datasource.db.entidade;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Mapeamento do modelo de domínio em registro de banco de dados.
 */
public final class EstabelecimentoR extends EntidadeBaseR {
}
