package net.norterel.mozaikopos.domain.modelo.financeiro;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Reference to a payment plan of a payment form.
 */
public final class PlanoPagamentoR extends EntidadeBaseR {
}
