/*
 * Runs a full-screen dialog where a discount on a total is entered either as an amount or as a
 * percentage. onViewCreated first reads the starting discount and the total from the arguments. It
 * then calls setupViews, which fills the labels, sets limits on both fields and attaches the
 * watchers, so the argument reading must come first. Each watcher acts only for the field that has
 * focus, recomputing the other field and the final total. OK passes the amount field's value to
 * the listener set by setValueListener, and the dialog stays open.
 */
package net.norterel.mozaikopos.ui.comun.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import java.math.BigDecimal
import java.math.MathContext

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.util.extensions.addTextWatchers
import net.norterel.mozaikopos.util.extensions.applyTenPercentDiscount
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.roundToScaleOrDefault
import net.norterel.mozaikopos.util.extensions.roundToValueScale
import net.norterel.mozaikopos.util.extensions.toEditable
import net.norterel.mozaikopos.util.ui.customviews.LimitValidator
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText

class DescontoDialog :
    DialogFragment() {
    /**
     * While this is null, OK does nothing beyond its empty-field check.
     */
    private var valueListener: ((BigDecimal) -> Unit)? = null
    private var total: BigDecimal = BigDecimal.ZERO
    /**
     * Upper bound for the amount field, computed from total by applyTenPercentDiscount in
     * setupViews.
     */
    private var limiteDesconto: BigDecimal = BigDecimal.ZERO
    /**
     * The discount passed in the arguments; it is shown when the dialog opens.
     */
    private var descontoInicial: BigDecimal = BigDecimal.ZERO

    /**
     * For example, a total of 200 with 15 off gives 185.
     */
    private fun subtractFromTotal(desconto: BigDecimal): BigDecimal = total.subtract(desconto)

    /**
     * DECIMAL128 stops non-terminating quotients from throwing; e.g. 15 of 200 gives 0.075 × 100 =
     * 7.5. A zero total (or no arguments) gives 0%, as there is nothing to divide.
     */
    private fun discountToPercent(desconto: BigDecimal): BigDecimal =
        if (total.signum() == 0) BigDecimal.ZERO else
        desconto
            .divide(total, MathContext.DECIMAL128)
            .multiply(BigDecimal(100).roundToScaleOrDefault())
            .roundToValueScale()

    /**
     * Reverses discountToPercent: 7.5 / 100 = 0.075, times 200 gives 15. Dividing by 100 always
     * terminates, so no MathContext is needed here.
     */
    private fun percentToDiscount(porcentagem: BigDecimal): BigDecimal =
        porcentagem
            .divide(BigDecimal(100))
            .multiply(total)
            .roundToValueScale()

    /**
     * Needs total and descontoInicial already set by onViewCreated.
     */
    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tvTotal).text =
            total.formatCurrency()
        requireView().findViewById<TextView>(R.id.tvTotalFinal).text =
            subtractFromTotal(descontoInicial).formatCurrency()

        requireView().findViewById<MzkNumberEditText>(R.id.edtPorcentagem).text =
            discountToPercent(descontoInicial).toEditable()

        // This must come before the amount field's LimitValidator below, which takes this value.
        limiteDesconto = total.applyTenPercentDiscount()

        requireView().findViewById<MzkNumberEditText>(R.id.edtDesconto).setConfig(
            LimitValidator(
                limiteDesconto,
                R.string.msg_erro_desconto_90_porcento_param,
            ),
        )
        // Percentages are capped at 90.
        requireView().findViewById<MzkNumberEditText>(R.id.edtPorcentagem).setConfig(
            LimitValidator(
                BigDecimal(90),
                R.string.msg_erro_desconto_porcento,
            ),
        )

        // Watchers are attached only after the initial texts are written, so those writes trigger
        // no recalculation.
        setupWatchers()

        requireView().findViewById<View>(R.id.btnCancelar).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<View>(R.id.btnOk).setOnClickListener {
            val edtDesconto = requireView().findViewById<MzkNumberEditText>(R.id.edtDesconto)

            // An empty amount shows a toast and keeps the dialog open.
            if (edtDesconto.text.toString().isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.msg_erro_campo_obrigatorio),
                    Toast.LENGTH_SHORT,
                ).show()
                return@setOnClickListener
            }

            // Only the amount is sent; percentage edits reach it through the watcher that rewrites
            // the amount field.
            valueListener?.invoke(edtDesconto.bigDecimal)
        }
    }

    // Keeps the amount, the percentage and the final total in sync while the user edits either field
    private fun setupWatchers() {
        val edtDesconto = requireView().findViewById<MzkNumberEditText>(R.id.edtDesconto)
        val edtPorcentagem = requireView().findViewById<MzkNumberEditText>(R.id.edtPorcentagem)
        val tvTotalFinal = requireView().findViewById<TextView>(R.id.tvTotalFinal)

        edtDesconto.addTextWatchers({
            // When one watcher writes into the other field, that field is not focused, so its own
            // watcher does nothing and the two don't loop.
            if (edtDesconto.isFocused) {
                val desconto = edtDesconto.bigDecimal
                val porcentagem = discountToPercent(desconto)
                edtPorcentagem.text = porcentagem.toEditable()
                tvTotalFinal.text = subtractFromTotal(desconto).formatCurrency()
            }
        })

        edtPorcentagem.addTextWatchers({
            if (edtPorcentagem.isFocused) {
                val porcentagem = edtPorcentagem.bigDecimal
                val desconto = percentToDiscount(porcentagem)
                // The amount is written formatted as currency, while the percentage watcher above
                // writes a plain number.
                edtDesconto.text = desconto.formatCurrency().toEditable()
                tvTotalFinal.text = subtractFromTotal(desconto).formatCurrency()
            }
        })
    }

    fun setValueListener(listener: (BigDecimal) -> Unit) {
        this.valueListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_desconto, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The layout size is set here, once the dialog's window exists, so the dialog fills the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the fields keep their zero defaults and the amount field starts blank.
        arguments?.let {
            // Both keys must be present, since a missing one gives null and the cast throws.
            descontoInicial = (it.getSerializable("KEY_DESCONTO") as BigDecimal).roundToScaleOrDefault()
            requireView()
                .findViewById<MzkNumberEditText>(R.id.edtDesconto)
                .text = descontoInicial.toString().toEditable()
            total = (it.getSerializable("KEY_TOTAL") as BigDecimal).roundToValueScale()
        }

        // Runs after the arguments are read, because setupViews computes from total and
        // descontoInicial.
        setupViews()
    }
}
