package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Armazena a unidade de medida do produto.
 *
 */
public final class UnidadeMedidaR extends EntidadeBaseR {

   /**
    * Builds a unit with a null idServidor through the Long constructor.
    */
   public UnidadeMedidaR() {
      this(null);
   }

   public UnidadeMedidaR(Long idServidor) {
      super(idServidor);
   }
}
