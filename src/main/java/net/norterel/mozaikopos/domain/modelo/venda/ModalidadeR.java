/*
 * Final entity type that only adds constructors passing an id to EntidadeBaseR.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class ModalidadeR  extends EntidadeBaseR {

  public ModalidadeR(){
      // Delegates with a null id.
      this(null);
    }
    public ModalidadeR(Long id){
        super(id);
    }

}
