/*
 * Row-tap callback, implemented by ClienteListaFragment and called by ClienteAdapter with the
 * tapped record.
 */
package net.norterel.mozaikopos.ui.cliente;

import org.jetbrains.annotations.NotNull;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

public interface ClienteListener {

    void onPessoaSelected(@NotNull PessoaR pessoa);
}
