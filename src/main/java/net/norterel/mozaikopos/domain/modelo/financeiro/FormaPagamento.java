/*
 * Payment form that keeps its kind as the raw int code rather than as an Especie, so every check
 * compares against Especie.getValue. ehDinheiro and getImagemResourceId both derive from that code
 * alone. The plan list starts empty, so it is null only if setPlanoPagamento is given null.
 */
package net.norterel.mozaikopos.domain.modelo.financeiro;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Payment form of the server, with its kind (Especie code) and payment plans.
 */
public final class FormaPagamento extends EntidadeBaseR {
    /**
     * Defaults to 0, which no Especie uses: an unset kind is not cash and gets the settings icon.
     */
    private int especie;
    private List<PlanoPagamentoR> planoPagamento = new ArrayList<>();

    public int getEspecie() {
        return especie;
    }

    public void setEspecie(int especie) {
        this.especie = especie;
    }

    public List<PlanoPagamentoR> getPlanoPagamento() {
        return planoPagamento;
    }

    public void setPlanoPagamento(List<PlanoPagamentoR> planoPagamento) {
        this.planoPagamento = planoPagamento;
    }

    /**
     * Only code 1 counts as cash.
     */
    public boolean ehDinheiro() {
        return especie == Especie.DINHEIRO.getValue();
    }

    /**
     * Icon of the form's kind, as the payment screens show it: both cards share one icon, both
     * cheques another; a kind not listed gets the settings icon.
     */
    public int getImagemResourceId() {
        if (especie == Especie.DINHEIRO.getValue()) {
            return R.drawable.ic_cash;
        } else if (especie == Especie.CARTAO_DE_CREDITO.getValue() || especie == Especie.CARTAO_DE_DEBITO.getValue()) {
            return R.drawable.ic_credit_card;
        } else if (especie == Especie.CHEQUE_A_VISTA.getValue() || especie == Especie.CHEQUE_A_PRAZO.getValue()) {
            return R.drawable.ic_card_bulleted_outline;
        } else if (especie == Especie.MULTIPLO.getValue()) {
            return R.drawable.ic_credit_card_multiple;
        } else if (especie == Especie.BOLETO_BANCARIO.getValue()) {
            return R.drawable.ic_recibo;
        }
        // Example: CARTAO_MAQUINA (7) and OUTROS (98) both fall through to here.
        return R.drawable.ic_settings;
    }
}
