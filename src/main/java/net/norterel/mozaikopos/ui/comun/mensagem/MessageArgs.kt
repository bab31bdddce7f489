package net.norterel.mozaikopos.ui.comun.mensagem

import androidx.annotation.StringRes

/**
 * Uma mensagem a mostrar: o texto (string resource) e os argumentos de formatação.
 */
class MessageArgs @JvmOverloads constructor(
    @StringRes val code: Int,
    val params: List<Any> = emptyList()
)
