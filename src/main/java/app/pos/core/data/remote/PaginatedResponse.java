/*
 * Immutable holder of one page of a server result: the payload, the message, the error texts, the
 * page position, the page count and a status code. The single constructor sets all of them, and
 * the getters only read them back.
 */
package app.pos.core.data.remote;

import java.util.Set;

/**
 * Resultado de uma consulta paginada: o conteudo do APIRetorno junto com os dados de pagina.
 */
public final class PaginatedResponse<T> {
    private final T resultado;
    private final String mensagem;
    /**
     * The constructor keeps the same Set reference it received, so later changes the caller makes
     * to that Set show through getErros.
     */
    private final Set<String> erros;
    /**
     * Stored as given; nothing here checks numeroPagina against totalPagina.
     */
    private final int numeroPagina;
    private final int totalPagina;
    private final int status;

    public PaginatedResponse(T resultado, String mensagem, Set<String> erros, int numeroPagina, int totalPagina, int status) {
        this.resultado = resultado;
        this.mensagem = mensagem;
        this.erros = erros;
        this.numeroPagina = numeroPagina;
        this.totalPagina = totalPagina;
        this.status = status;
    }

    public final T getResultado() {
        return this.resultado;
    }

    public final String getMensagem() {
        return this.mensagem;
    }

    public final Set<String> getErros() {
        return this.erros;
    }

    public final int getNumeroPagina() {
        return this.numeroPagina;
    }

    public final int getTotalPagina() {
        return this.totalPagina;
    }

    public final int getStatus() {
        return this.status;
    }
}
