/*
 * Carries the result of PagamentoVendaViewModel.adicionarPagamento back to the screen. Build it
 * through sucesso or erro, which keep status, flag and message consistent with each other.
 */
package net.norterel.mozaikopos.ui.venda.pagamento.resultado;

import net.norterel.mozaikopos.ui.comun.mensagem.MessageArgs;
import net.norterel.mozaikopos.ui.comun.tipo.ResultStatus;

/**
 * Outcome of adding a payment: its status, whether the sale is now fully paid (valido) and, when
 * refused, the message saying why.
 */
public final class ResultadoPagamento {
    private final ResultStatus status;
    /**
     * Meaningful only with SUCESSO, since erro always sets it false.
     */
    private final boolean valido;
    private final MessageArgs mensagem;

    public ResultadoPagamento(ResultStatus status, boolean valido, MessageArgs mensagem) {
        this.status = status;
        this.valido = valido;
        this.mensagem = mensagem;
    }

    public static ResultadoPagamento sucesso(boolean pagamentoCompleto) {
        // A success has no message, so getMensagem returns null.
        return new ResultadoPagamento(ResultStatus.SUCESSO, pagamentoCompleto, null);
    }

    public static ResultadoPagamento erro(MessageArgs mensagem) {
        // An error never reports the sale as complete.
        return new ResultadoPagamento(ResultStatus.ERRO, false, mensagem);
    }

    public ResultStatus getStatus() {
        return status;
    }

    public boolean isValido() {
        return valido;
    }

    public MessageArgs getMensagem() {
        return mensagem;
    }
}
