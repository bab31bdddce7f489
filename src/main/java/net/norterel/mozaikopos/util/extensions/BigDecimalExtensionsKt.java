/*
 * BigDecimal helpers for rounding, comparing, summing, formatting and discounting amounts, with
 * scales taken from ValueKind: VALOR for money and QUANTIDADE for quantities. All rounding goes
 * through roundToScale with HALF_EVEN. Every comparison first rounds both operands to the money
 * scale through roundToScaleOrDefault, so differences finer than that scale are ignored.
 * formatNumber picks a currency or plain NumberFormat by kind and fixes the fraction digits to
 * that kind's scale.
 */
package net.norterel.mozaikopos.util.extensions;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import app.model.ValueKind;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public final class BigDecimalExtensionsKt {
    /**
     * HALF_EVEN rounds a tie toward the even digit: at scale 2, 2.345 becomes 2.34 and 2.355
     * becomes 2.36. A scale larger than the value's only pads zeros.
     */
    public static final BigDecimal roundToScale(BigDecimal bigDecimal, int quantidadeCasasDecimais) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        BigDecimal scale = bigDecimal.setScale(quantidadeCasasDecimais, RoundingMode.HALF_EVEN);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scale, "this.setScale(quantidade\u2026, RoundingMode.HALF_EVEN)");
        return scale;
    }

    // Bit 0 of mask selects the default scale of monetary values.
    public static BigDecimal roundToScaleOrDefault(BigDecimal bigDecimal, int quantidadeCasasDecimais, int mask, Object obj) {
        if ((mask & 1) != 0) {
            quantidadeCasasDecimais = ValueKind.VALOR.getDecimalPlaces();
        }

        return roundToScale(bigDecimal, quantidadeCasasDecimais);
    }

    public static final BigDecimal roundToQuantityScale(BigDecimal bigDecimal) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        return roundToScale(bigDecimal, ValueKind.QUANTIDADE.getDecimalPlaces());
    }

    public static final BigDecimal roundToValueScale(BigDecimal bigDecimal) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        return roundToScale(bigDecimal, ValueKind.VALOR.getDecimalPlaces());
    }

    public static final boolean isPositive(BigDecimal bigDecimal) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        // compareTo ignores scale, so 0.00 counts as zero and returns false.
        return bigDecimal.compareTo(BigDecimal.ZERO) > 0;
    }

    public static final String formatNumber(BigDecimal bigDecimal, ValueKind tipo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tipo, "tipo");
        NumberFormat formatador;
        if (tipo == ValueKind.VALOR) {
            // Both instances follow the device's default locale, which decides the currency symbol
            // and the separators.
            formatador = NumberFormat.getCurrencyInstance();
        } else {
            formatador = NumberFormat.getInstance();
        }

        // Equal minimum and maximum force exactly the kind's number of fraction digits, padding
        // with zeros or rounding as needed.
        formatador.setMinimumFractionDigits(tipo.getDecimalPlaces());
        formatador.setMaximumFractionDigits(tipo.getDecimalPlaces());// Arredonda
        String resultado = formatador.format(bigDecimal);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resultado, "formatador.format(this)");
        return resultado;
    }

    public static final String formatCurrency(BigDecimal bigDecimal) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        return formatNumber(bigDecimal, ValueKind.VALOR);
    }

    public static final String formatQuantity(BigDecimal bigDecimal) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        return formatNumber(bigDecimal, ValueKind.QUANTIDADE);
    }

    public static final boolean isEqual(BigDecimal bigDecimal, BigDecimal valor){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valor, "valor");
        // BigDecimal.equals also compares scale, so both sides are rounded to the same money scale
        // first; with a scale of 2, 1.004 and 1.0 both become 1.00 and are equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(roundToScaleOrDefault(bigDecimal, 0, 1, null), roundToScaleOrDefault(valor, 0, 1, null));
    }

    public static final boolean isGreaterOrEqual(BigDecimal bigDecimal, BigDecimal valor){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valor, "valor");
        // With a scale of 2, 1.004 and 1.005 both round to 1.00, so this returns true even though
        // 1.004 is the smaller number.
        return roundToScaleOrDefault(bigDecimal, 0, 1, null).compareTo(roundToScaleOrDefault(valor, 0, 1, null)) >= 0;
    }

    public static final boolean isGreaterThan(BigDecimal bigDecimal, BigDecimal valor){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valor, "valor");
        return roundToScaleOrDefault(bigDecimal, 0, 1, null).compareTo(roundToScaleOrDefault(valor, 0, 1, null)) > 0;
    }

    public static final boolean isLessOrEqual(BigDecimal bigDecimal, BigDecimal valor){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valor, "valor");
        return roundToScaleOrDefault(bigDecimal, 0, 1, null).compareTo(roundToScaleOrDefault(valor, 0, 1, null)) <= 0;
    }

    public static final boolean isLessThan(BigDecimal bigDecimal, BigDecimal valor){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valor, "valor");
        // As with the other comparisons, a difference lost to rounding makes this false.
        return roundToScaleOrDefault(bigDecimal, 0, 1, null).compareTo(roundToScaleOrDefault(valor, 0, 1, null)) < 0;
    }

    public static final BigDecimal sum(List<? extends BigDecimal> bigDecimalList){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimalList, "<this>");
        // An empty list yields BigDecimal.ZERO; the result takes the largest scale among the
        // terms, and no rounding is applied.
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal value : bigDecimalList) {
            result = result.add(value);
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "this.fold(BigDecimal.ZERO, BigDecimal::add)");
        return result;
    }

    public static final Editable toEditable(BigDecimal bigDecimal){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        // toString may use exponent notation, for example 1E+3 for a value with a negative scale.
        return new SpannableStringBuilder(bigDecimal.toString());
    }

    public static final BigDecimal applyTenPercentDiscount(BigDecimal bigDecimal){
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        // 90 divided by 100 is exactly 0.9, so calling divide without a rounding mode does not
        // throw here.
        BigDecimal discountMultiplier = new BigDecimal(90).divide(new BigDecimal(100));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(discountMultiplier, "BigDecimal(90).divide(BigDecimal(100))");
        BigDecimal amountAfterDiscount = bigDecimal.multiply(discountMultiplier);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(amountAfterDiscount, "this.multiply(other)");
        // Example with a money scale of 2: 12.35 times 0.9 is 11.115, which HALF_EVEN rounds to
        // 11.12.
        return roundToValueScale(amountAfterDiscount);
    }
}
