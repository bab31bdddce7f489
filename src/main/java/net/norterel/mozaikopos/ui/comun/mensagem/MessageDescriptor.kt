/*
 * A mutable holder for the button state. Its read-only properties have no storage of their own:
 * they return the vars as they are at read time, and ativo and extra both return habilitado.
 */
package net.norterel.mozaikopos.ui.comun.mensagem

import androidx.annotation.StringRes

/**
 * Estado do botão "Avançar" da venda: texto (string resource + parâmetros), se está habilitado e se
 * mostra o carrinho (a seta). O view model o completa a partir da venda atual.
 */
class MessageDescriptor @JvmOverloads constructor(var habilitado: Boolean? = null) {

    /**
     * This is 0 until set, and 0 is never a valid resource id, so the text must be filled before
     * it is resolved.
     */
    @StringRes
    var textoResId: Int = 0

    var parametros: List<String> = emptyList()

    var mostrarCarrinho: Boolean = true

    /** O texto do botão. */
    val stringResource: Int
        get() = textoResId

    /** Os parâmetros do texto. */
    val formatArgs: List<String>
        get() = parametros

    /** Se o botão está habilitado (null: ainda não decidido). */
    val ativo: Boolean?
        get() = habilitado

    /** Se é possível avançar (= habilitado). */
    val extra: Boolean?
        get() = habilitado

    /** Se a seta do carrinho aparece. */
    val showArrow: Boolean
        get() = mostrarCarrinho
}
