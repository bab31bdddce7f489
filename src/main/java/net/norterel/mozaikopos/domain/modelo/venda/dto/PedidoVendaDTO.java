package net.norterel.mozaikopos.domain.modelo.venda.dto;

import java.io.Serializable;

/**
 * The server's answer to a saved order. The app only passes it on; no field is read.
 */
public final class PedidoVendaDTO implements Serializable {
}
