/*
 * Callback EspecieAdapter calls with the tapped type after updating its highlight.
 */
package net.norterel.mozaikopos.ui.venda.pagamento2;

import net.norterel.mozaikopos.domain.modelo.financeiro.Especie;

public interface OnEspecieSelectedListener {
    void onEspecieSelected(Especie especie);

}
