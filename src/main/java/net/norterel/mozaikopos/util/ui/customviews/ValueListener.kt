/*
 * A single-method callback for a new value and its decimal places, so a Kotlin lambda can
 * implement it.
 */
package net.norterel.mozaikopos.util.ui.customviews

import java.math.BigDecimal

/**
 * Avisado a cada mudanca de valor de um [MzkNumberEditText], com as casas decimais do tipo.
 */
fun interface ValueListener {
    fun onValueChanged(valor: BigDecimal, casasDecimais: Int)
}
