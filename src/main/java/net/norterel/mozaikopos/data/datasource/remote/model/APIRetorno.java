/*
 * Wraps a server response as a generic result with a message, a set of error strings, a page
 * number, a total page count and a status, and turns failures from network calls into text for the
 * user. Companion's toUserMessage picks fixed messages for connection problems. For HTTP errors it
 * reads the error body, parses it with Gson back into this same shape and reduces it to its errors
 * or its message. Any failure along that path ends in the generic operation-error text.
 */
package net.norterel.mozaikopos.data.datasource.remote.model;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Mapeamento de retorno do servidor.
 */
public final class APIRetorno<T> {

    /**
     * The single ErrorMessages instance; its private constructor is called only here.
     */
    public static final ErrorMessages Companion = new ErrorMessages();

    private T resultado;

    private String mensagem;

    private Set<String> erros;

    private int numeroPagina;

    private int totalPagina;

    private int status;

    public APIRetorno(T resultado, String mensagem, Set<String> erros, int numeroPagina, int totalPagina, int status) {
        this.resultado = resultado;
        this.mensagem = mensagem;
        this.erros = erros;
        this.numeroPagina = numeroPagina;
        this.totalPagina = totalPagina;
        this.status = status;
    }

    public final Set<String> getErros() {
        return this.erros;
    }

    public final void setErros(Set<String> erros) {
        this.erros = erros;
    }

    public final String getMensagem() {
        return this.mensagem;
    }

    public final void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public final int getNumeroPagina() {
        return this.numeroPagina;
    }

    public final void setNumeroPagina(int numeroPagina) {
        this.numeroPagina = numeroPagina;
    }

    public final T getResultado() {
        return this.resultado;
    }

    public final void setResultado(T resultado) {
        this.resultado = resultado;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getTotalPagina() {
        return this.totalPagina;
    }

    public final void setTotalPagina(int totalPagina) {
        this.totalPagina = totalPagina;
    }

    public static final class ErrorMessages {

        private ErrorMessages() {
        }

        /**
         * Non-empty errors take precedence over the message: errors {"a","b"} give "a\nb" in the
         * set's iteration order. An empty set returns mensagem, which may itself be null.
         */
        private final String errorText(APIRetorno<?> retorno) {
            Integer quantidadeErros;
            if (retorno == null || retorno.getErros() == null) {
                quantidadeErros = null;
            } else {
                quantidadeErros = Integer.valueOf(retorno.getErros().size());
            }
            // sem retorno ou sem lista de erros, lança NullPointerException
            if (Objects.requireNonNull(quantidadeErros) > 0) {
                return String.join("\n", retorno.getErros());
            }
            return retorno.getMensagem();
        }

        /**
         * The body is read as a string and parsed into a raw APIRetorno, so resultado stays
         * untyped. An IOException while reading gives null. A missing body makes Gson return null,
         * and the NullPointerException that this causes in errorText reaches toUserMessage.
         */
        private final String parseErrorBody(HttpException exception) {
            try {
                Response<?> response = exception.response();
                ResponseBody errorBody = response == null ? null : response.errorBody();
                return errorText(new Gson().fromJson(errorBody == null ? null : errorBody.string(), APIRetorno.class));
            } catch (IOException unused) {
                return null;
            }
        }

        public final String toUserMessage(Throwable throwable) {
            try {
                String mensagem;
                if (!(throwable instanceof ConnectException) && !(throwable instanceof IllegalStateException)) {
                    if (throwable instanceof UnknownHostException) {
                        mensagem = "Não foi possível se conectar com o servidor, verifique sua conexão de internet.";
                    } else {
                        // demais falhas são tratadas como HttpException; outro tipo cai no catch
                        mensagem = APIRetorno.Companion.parseErrorBody((HttpException) throwable);
                    }
                } else {
                    mensagem = "Não foi possível se conectar com o servidor";
                }
                // A null result, from a read failure or a null mensagem, falls through to the
                // generic text.
                if (mensagem != null) {
                    return mensagem;
                }
            } catch (Exception unused) {
            }
            // The catch also leads here. A throwable of any other type fails the HttpException
            // cast, and a null throwable passes the cast but fails on response().
            return "Erro ao realizar operação";
        }
    }

}
