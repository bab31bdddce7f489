package net.norterel.mozaikopos.domain.modelo.venda;

/**
 * Enum representando as etapas do fluxo de venda.
 *
 * @property ordem Número de ordem da etapa.
 * @property voltarParaOFluxoVenda Etapa de referência para retornar.
 */
public enum FluxoVenda {
    /**
     * Main steps are spaced exactly 10 apart because avancar and voltar move by adding or
     * subtracting 10. A new step in the chain needs an ordem that keeps this spacing.
     */
    PRODUTOS(10),
    RESUMO(20),
    PAGAMENTO(30),
    //Etapa de múltiplos pagamentos; ao voltar, retorna para PAGAMENTO
    MULTIPLOS_PAGAMENTOS(300,PAGAMENTO),
    CONFIRMACAO(40),
    RECIBO(50);

    /**
     * Número de ordem associado à etapa do fluxo de venda.
     */

    private int ordem;

    /**
     * Referência para uma etapa anterior específica, se aplicável.
     */
    private FluxoVenda voltarParaOFluxoVenda;


    FluxoVenda(int ordem, FluxoVenda voltarParaOFluxoVenda) {
        this.ordem = ordem;
        this.voltarParaOFluxoVenda = voltarParaOFluxoVenda;
    }

    FluxoVenda(int ordem) {
        this(ordem, null);
    }

    /**
     * Avança para a próxima etapa do fluxo de venda.
     *
     * @return A próxima etapa.
     */
    public FluxoVenda avancar() {
        // Any ordem + 10 with no matching step falls back to PRODUTOS. So RECIBO (50 → 60) and
        // MULTIPLOS_PAGAMENTOS (300 → 310) both advance to PRODUTOS.
        return fromOrdem(ordem + 10);
    }

    /**
     * Retorna a etapa anterior do fluxo ou a associada como referência.
     *
     * @return Etapa anterior.
     */
    public FluxoVenda voltar() {
        // A step with a return reference jumps to that step's ordem, so MULTIPLOS_PAGAMENTOS goes
        // back to PAGAMENTO (30). PRODUTOS (10 → 0) finds no match and stays on PRODUTOS.
        return fromOrdem(voltarParaOFluxoVenda != null ? voltarParaOFluxoVenda.ordem : ordem - 10);
    }

    /**
     * Obtém uma etapa do fluxo de venda com base no número de ordem.
     *
     * @param ordem Número de ordem da etapa.
     * @return Etapa correspondente ou `PRODUTOS` se não encontrada.
     */
    private FluxoVenda fromOrdem(int ordem) {
        FluxoVenda fluxo = null;
        for (FluxoVenda value : FluxoVenda.values()) {
            if (value.ordem == ordem) {
                fluxo = value;
                break;
            }
        }
        // Unmatched ordem values never yield null here; they always resolve to PRODUTOS.
        return fluxo == null ? PRODUTOS : fluxo;
    }

    public int getOrdem() {
        return ordem;
    }

    public FluxoVenda getVoltarParaOFluxoVenda() {
        return voltarParaOFluxoVenda;
    }

    /**
     * Each enum constant is a single shared instance. Changing its ordem therefore changes
     * avancar, voltar and fromOrdem for every caller.
     */
    public void setOrdem(int ordem) {this.ordem = ordem;}

    public void setVoltarParaOFluxoVenda(FluxoVenda voltarParaOFluxoVenda) {
        this.voltarParaOFluxoVenda = voltarParaOFluxoVenda;
    }
}
