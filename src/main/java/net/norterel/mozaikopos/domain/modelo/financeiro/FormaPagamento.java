package net.norterel.mozaikopos.domain.modelo.financeiro;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Payment form of the server, with its kind (Especie code) and payment plans.
 */
public final class FormaPagamento extends EntidadeBaseR {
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

    public boolean ehDinheiro() {
        return especie == Especie.DINHEIRO.getValue();
    }
}
