package net.norterel.mozaikopos.util.extensions

import java.math.BigDecimal
import java.util.Calendar
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase

// The Kotlin forms under which the Kotlin files call the helpers of the *ExtensionsKt classes.

fun BigDecimal.isGreaterThan(valor: BigDecimal): Boolean = BigDecimalExtensionsKt.isGreaterThan(this, valor)

fun BigDecimal.lessThanOrEqual(valor: BigDecimal): Boolean = BigDecimalExtensionsKt.isLessOrEqual(this, valor)

fun BigDecimal.isPositive(): Boolean = BigDecimalExtensionsKt.isPositive(this)

fun BigDecimal.roundToScaleOrDefault(): BigDecimal = BigDecimalExtensionsKt.roundToScaleOrDefault(this, 0, 1, null)

fun BigDecimal.roundToValueScale(): BigDecimal = BigDecimalExtensionsKt.roundToValueScale(this)

fun List<BigDecimal>.somar(): BigDecimal = BigDecimalExtensionsKt.sum(this)

fun <T : EntidadeBase> filterActive(itens: List<T>): MutableList<T> = ListExtensionsKt.filterActive(itens)

fun BigDecimal.toDefaultCurrencyFormat(): String = BigDecimalExtensionsKt.formatCurrency(this)

fun BigDecimal.toQtyWOUnitFormat(): String = BigDecimalExtensionsKt.formatQuantity(this)

fun Calendar.toPortugueseDateTime(): String = CalendarExtensionsKt.toPortugueseDateTime(this)
