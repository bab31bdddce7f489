/*
 * Turns an EditText into a display-only field that still takes taps, so a click listener can react
 * while typing, focus and the cursor are switched off.
 */
package net.norterel.mozaikopos.util.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Campo de pesquisa: mostra o item escolhido e abre a pesquisa ao ser tocado. Nao recebe foco nem
 * digitacao; o texto vem de setText quando um item e escolhido, e error marca o campo obrigatorio.
 */
class MzkLookup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {
    /**
     * Clearing keyListener stops keyboard input, and without focus the first tap goes straight to
     * the click listener instead of focusing the field.
     */
    init {
        keyListener = null
        isFocusable = false
        isFocusableInTouchMode = false
        isCursorVisible = false
        isLongClickable = false
        isClickable = true
    }
}
