/*
 * Rx Single transformers for API responses wrapped in APIRetorno. mapToPagedResult copies the
 * envelope into a PaginatedResponse and keeps the paging data, while unwrapResult keeps only the
 * resultado payload. Each public method maps the Single through a private helper, so errors from
 * the source pass through unchanged and nothing runs until subscription.
 */
package net.norterel.mozaikopos.util.extensions;

import app.pos.core.data.remote.PaginatedResponse;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;

public final class ApiResultExtensionsKt {
    
    /**
     * Metodo responsavel por converter um APIRetorno em um PaginatedResponse
     */
    @org.jetbrains.annotations.NotNull()
    public static final <E extends java.lang.Object, T extends net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno<E>>io.reactivex.Single<app.pos.core.data.remote.PaginatedResponse<E>> mapToPagedResult(@org.jetbrains.annotations.NotNull()
                                                                                                                                                                                                                  io.reactivex.Single<T> $this$mapToPagedResult) {
        // The lambda turns each APIRetorno passed to map into a PaginatedResponse.
        io.reactivex.Single mapped = $this$mapToPagedResult.map(retorno -> toPagedResult(retorno));
        return mapped;
    }
    
    private static final PaginatedResponse toPagedResult(APIRetorno it) {
        // Fields are passed by position, so their order must match the PaginatedResponse
        // constructor: result, message, errors, page number, total pages, status.
        return new PaginatedResponse<>(it.getResultado(), it.getMensagem(), it.getErros(), it.getNumeroPagina(),
                it.getTotalPagina(), it.getStatus());
    }
    
    /**
     * Metodo responsavel por desencapsular o resultado de uma chamada de API
     */
    @org.jetbrains.annotations.NotNull()
    public static final <E extends java.lang.Object, T extends net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno<E>>io.reactivex.Single<E> unwrapResult(@org.jetbrains.annotations.NotNull()
                                                                                                                                                                         io.reactivex.Single<T> $this$unwrapResult) {
        io.reactivex.Single mapped = $this$unwrapResult.map(retorno -> extractResult(retorno));
        return mapped;
    }
    
    private static final Object extractResult(APIRetorno it) {
        // If getResultado returns null, RxJava's map does not emit null; it signals an error to
        // the subscriber instead.
        return it.getResultado();
    }
}
