/*
 * Provides a numeric input that accepts digits only and rewrites its text on every change. The
 * typed digits are read as a whole number, checked against limits, divided by the kind's scale and
 * shown in a format chosen by the kind: currency, currency without a symbol, or a percent pattern.
 * tipo and inputType come from XML attributes at construction, while config holds the limits and
 * can be replaced at any time because each check reads it again. After each rewrite, valueListener
 * receives the shown value as a BigDecimal with the kind's decimal places, and bigDecimal applies
 * the same conversion to the current text on demand.
 */
package net.norterel.mozaikopos.util.ui.customviews

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.model.NumericType
import app.model.ValueKind
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.util.extensions.formatQuantity
import net.norterel.mozaikopos.util.extensions.isGreaterThan
import net.norterel.mozaikopos.util.extensions.isLessThan
import net.norterel.mozaikopos.util.extensions.moveCursorToEnd
import net.norterel.mozaikopos.util.extensions.roundToQuantityScale
import net.norterel.mozaikopos.util.extensions.roundToScale

class MzkNumberEditText : AppCompatEditText {
    /**
     * The only constructor needs an AttributeSet. Kotlin runs the property initializers below
     * before this body, so initialize starts from the defaults and the XML attributes override
     * them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(attrs)
    }

    /**
     * Default limits, used until setConfig replaces them.
     */
    private var config = LimitValidator()
    private var inputType = NumericType.DECIMAL.formatId
    private var tipo: ValueKind =
        ValueKind.VALOR
    var valueListener: ValueListener? = null

    /**
     * Built anew on each read from the default-locale currency format. PORCENTAGEM swaps in a
     * plain pattern with a percent sign, QUANTIDADE keeps the currency grouping and decimals but
     * blanks the symbol, and any other kind keeps the currency format unchanged.
     */
    private val numberFormat: NumberFormat
        get() {
            var format = NumberFormat.getCurrencyInstance()

            when (tipo) {
                ValueKind.PORCENTAGEM -> format =
                    DecimalFormat(buildPattern())
                ValueKind.QUANTIDADE -> {
                    val symbols: DecimalFormatSymbols =
                        (format as DecimalFormat).decimalFormatSymbols
                    symbols.currencySymbol = ""
                    format.decimalFormatSymbols = symbols
                }
                else -> {}
            }

            // Forces at least the kind's decimal places, e.g. with 2 places a value of 5 is shown
            // as 5.00, using the locale's separator.
            format.minimumFractionDigits = tipo.decimalPlaces

            return format
        }

    /**
     * With three decimal places this gives " #,###0.000'%'"; the leading space becomes part of
     * every formatted value.
     */
    private fun buildPattern(): String {
        // Ex.: " #,##0.00'%'" para duas casas decimais
        return " #," +
                "#".repeatString(tipo.decimalPlaces) +
                "0." +
                "0".repeatString(tipo.decimalPlaces) +
                "'%'"
    }

    /**
     * Zero or negative times gives an empty string.
     */
    private fun String.repeatString(times: Int): String {
        var str = ""
        for (i in 0 until times) {
            str += this
        }
        return str
    }

    val bigDecimal: BigDecimal
        get() = toBigDecimal(text)

    // Scaled up as valorMaximo is, since the typed digits are compared before division by scale.
    private val valorMinimo: BigDecimal?
        get() = config.minValue?.multiply(tipo.scale.toBigDecimal())?.roundToScale(tipo.decimalPlaces)

    /**
     * Limits are multiplied by scale so they can be compared with the raw typed digits, e.g.
     * maxBase 50 with a scale of 100 gives 5000.
     */
    private val valorMaximo: BigDecimal
        get() = config.maxBase.multiply(tipo.scale.toBigDecimal()).roundToScale(tipo.decimalPlaces)

    /**
     * Takes effect from the next text change; the current text is not checked again.
     */
    fun setConfig(configValorNumberEditText: LimitValidator) {
        this.config = configValorNumberEditText
    }

    private fun applyAttributes(attrs: AttributeSet) {
        // Read through the theme so styled defaults apply; the TypedArray is recycled only after
        // both reads.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.mzk_numberedt, 0, 0)

        // READ > INPUT TYPE
        readInputType(array)

        // READ > TIPO
        readTipo(array)

        array.recycle()
    }

    private fun readTipo(array: TypedArray) {
        // Without the attribute the kind stays VALOR.
        if (array.hasValue(R.styleable.mzk_numberedt_valueKind)) {
            tipo = ValueKind.fromIndex(array.getInt(R.styleable.mzk_numberedt_valueKind, ValueKind.VALOR.index))
        }
    }

    private fun readInputType(array: TypedArray) {
        // Without the attribute the input stays DECIMAL.
        if (array.hasValue(R.styleable.mzk_numberedt_numericType)) {
            // The attribute's code is mapped to a NumericType whose formatId becomes the Android
            // input type applied in initialize.
            inputType = NumericType.fromCode(
                array.getInt(R.styleable.mzk_numberedt_numericType, NumericType.DECIMAL.code)
            ).formatId
        }
    }

    private fun installTextWatcher() {
        this.addTextChangedListener(object : TextWatcher {
            // The last text this watcher wrote; a change equal to it is the echo of its own
            // setText and is skipped.
            private var current = ""

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() == current) {
                    return
                }
                // Detached while setText runs so the rewrite does not re-enter this callback; it
                // is reattached below.
                removeTextChangedListener(this)

                // Every non-digit is dropped, including separators, symbols and any minus sign, so
                // the value is never negative. For example, with a scale of 100, typing 7 after
                // 1.23 gives the digits 1237, which are shown as 12.37.
                var parsed = parseNumber(s ?: "")
                var cleanString = formatDouble(parsed)

                // Validar valor máximo
                val valorMaximo = valorMaximo
                val atualValue: BigDecimal =
                    BigDecimal(parsed.toString()).roundToQuantityScale()
                // Above the maximum, the text is replaced by the maximum, and the toast shows that
                // value through config.errorMessage. With a scaled maximum of 5000 and 6000 typed,
                // 50.00 is shown.
                if (atualValue.isGreaterThan(valorMaximo)) {
                    cleanString = formatDouble(valorMaximo.toDouble())
                    val context = context
                    if (context != null) {
                        val msg = context.getString(config.errorMessage, cleanString)
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                // Validar valor mínimo
                val valorMinimo = valorMinimo
                // There is no minimum when config.minValue is null. This check runs after the
                // maximum check, so if both apply, its text is the one kept.
                if (valorMinimo != null) {
                    if (atualValue.isLessThan(valorMinimo)) {
                        cleanString = formatDouble(valorMinimo.toDouble())
                        val context = context
                        if (context != null) {
                            Toast.makeText(context, "Valor minimo permitido: $cleanString", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                current = cleanString
                setText(current)
                // Keeps the cursor at the end so the next digit is appended to the digits that are
                // parsed.
                moveCursorToEnd()

                addTextChangedListener(this)

                // The listener gets the value shown, after any clamp.
                notifyListener(current)
            }
        })
    }

    private fun notifyListener(s: CharSequence?) {
        val listener = valueListener ?: return
        // Sends the kind's decimal places along with the value so the receiver knows its scale.
        listener.onValueChanged(toBigDecimal(s), tipo.decimalPlaces)
    }

    /**
     * With s null, the current text is read instead. The digits are divided by scale as a Double
     * and then rounded, because BigDecimal(Double) keeps the full binary expansion; for example,
     * 123 / 100 becomes exactly 1.23 only after rounding to two places.
     */
    private fun toBigDecimal(s: CharSequence?): BigDecimal {
        val clean = parseNumber(s ?: text ?: "")

        return BigDecimal(clean / tipo.scale).roundToScale(tipo.decimalPlaces)
    }

    private fun formatDouble(from: Double): String {
        return numberFormat.format(from / tipo.scale)
    }

    private fun CharSequence.digitsOnly(): String = toString().replace(Regex("\\D"), "")

    /**
     * Blank input gives 0.0, so clearing the field shows zero in the chosen format.
     */
    private fun parseNumber(value: CharSequence): Double {
        val digits = value.digitsOnly()
        return if (digits.isBlank()) 0.0 else digits.toDouble()
    }


    /**
     * Attributes are applied before setInputType so that an XML numericType takes effect, and the
     * watcher is added last, after the settings it reads.
     */
    private fun initialize(attrs: AttributeSet?) {
        if (attrs != null) {
            applyAttributes(attrs)
        }

        setInputType(inputType)

        installTextWatcher()
    }
}
