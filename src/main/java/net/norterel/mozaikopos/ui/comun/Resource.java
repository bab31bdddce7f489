package net.norterel.mozaikopos.ui.comun;

import kotlin.jvm.internal.Intrinsics;

/**
 * Classe para encapsular o estado de carregamento junto com os dados e uma mensagem.
 *
 * @param <T> Corresponde ao tipo de dado de resposta
 */
public final class Resource<T> {

    private final Status status;
    private final T data;
    private final String message;

    public Resource(Status status, T data, Throwable messageTh, String message) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.data = data;
        this.message = message;
    }

    // Construtor com argumentos padrão
    public Resource(Status status, Object obj, Throwable th, String str, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bits 2, 4 and 8 replace data, throwable and message with null. For example, mask 14
        // keeps only the status.
        this(status, (T) ((mask & 2) != 0 ? null : obj), (mask & 4) != 0 ? null : th, (mask & 8) != 0 ? null : str);
    }

    public final String getMessage() {
        return this.message;
    }

    public final T getData() {
        return this.data;
    }

    public final Status getStatus() {
        return this.status;
    }

    /**
     * Status para os estados:
     * {@link #LOADING} - Carregando dados,
     * {@link #SUCCESSO} - Dados recebidos com sucesso,
     * {@link #ERRO}    - Erro na consulta,
     * {@link #CONCLUIDO}    - Fluxo concluído
     */
    public enum Status {
        LOADING, SUCCESSO, ERRO, CONCLUIDO
    }

}
