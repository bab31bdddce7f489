/*
 * Callback the dialog's adapter gets to report which PessoaR was chosen.
 */
package net.norterel.mozaikopos.ui.comun.pessoa;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

public interface PessoaSelectionListener {
    void onPessoaSelected(final PessoaR pessoa);
}
