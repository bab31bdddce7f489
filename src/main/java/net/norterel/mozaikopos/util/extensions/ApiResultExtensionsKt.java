package net.norterel.mozaikopos.util.extensions;

import lib.core.base.common.model.PaginatedResponse;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;

public final class ApiResultExtensionsKt {
    
    /**
     * Metodo responsavel por converter um APIRetorno em um PaginatedResponse
     */
    @org.jetbrains.annotations.NotNull()
    public static final <E extends java.lang.Object, T extends net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno<E>>h.a.g_2<lib.core.base.common.model.PaginatedResponse<E>> mapToPagedResult(@org.jetbrains.annotations.NotNull()
                                                                                                                                                                                                                  h.a.g_2<T> $this$mapToPagedResult) {
        // The lambda turns each APIRetorno passed to d into a PaginatedResponse.
        h.a.g_2 mapped = $this$mapToPagedResult.d(retorno -> toPagedResult(retorno));
        return mapped;
    }
    
    private static final PaginatedResponse toPagedResult(APIRetorno it) {
        // The arguments follow the PaginatedResponse constructor order: resultado, mensagem,
        // erros, page number, total pages, status.
        return new PaginatedResponse<>(it.getResultado(), it.getMensagem(), it.getErros(), it.getNumeroPagina(),
                it.getTotalPagina(), it.getStatus());
    }
    
    /**
     * Metodo responsavel por desencapsular o resultado de uma chamada de API
     */
    @org.jetbrains.annotations.NotNull()
    public static final <E extends java.lang.Object, T extends net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno<E>>h.a.g_2<E> unwrapResult(@org.jetbrains.annotations.NotNull()
                                                                                                                                                                         h.a.g_2<T> $this$unwrapResult) {
        h.a.g_2 mapped = $this$unwrapResult.d(retorno -> extractResult(retorno));
        return mapped;
    }
    
    /**
     * Only resultado is kept. The message, errors, paging and status of the APIRetorno are
     * dropped.
     */
    private static final Object extractResult(APIRetorno it) {
        return it.getResultado();
    }
}
