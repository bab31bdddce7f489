/*
 * Callback for when a VendedorR is picked from the list.
 */
package net.norterel.mozaikopos.ui.comun.vendedor;

import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;

public interface OnVendedorSelectedListener {
    void onVendedorSelected(final VendedorR vendedor);
}
