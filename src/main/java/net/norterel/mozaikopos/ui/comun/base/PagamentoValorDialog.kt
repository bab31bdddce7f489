/*
 * A full-screen dialog where the user picks a payment form and enters an amount, then reports that
 * pair through Listener. Its arguments give a species, which becomes a list of payment-form ids
 * passed to the view model. The view model's LiveData then shows a spinner, shows an error toast
 * and dismisses, reports an empty result, or fills the list. The adapter reports taps back through
 * onFormaPagamentoSelected, and OK confirms only once the amount is positive and a form has been
 * tapped. Views found by findCachedView are kept in a map that is cleared when the view is
 * destroyed.
 */
package net.norterel.mozaikopos.ui.comun.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoAdapter
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.isPositive
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showShortToast
import net.norterel.mozaikopos.util.extensions.toEditable
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class PagamentoValorDialog : DialogFragment(), FormaPagamentoAdapter.ItemSelectionListener {
    /**
     * Set by the caller; while it is null every callback is skipped, but the dialog still
     * dismisses as usual.
     */
    var listener: Listener? = null

    private val viewModel: FormaPagamentoViewModel by viewModel()
    /**
     * Maps view ids to found views; cleared in onDestroyView so a recreated view never gets
     * entries from the old one.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private lateinit var rootView: View
    private lateinit var adapter: FormaPagamentoAdapter

    /**
     * The last form tapped in the list; it stays null until the first tap.
     */
    private var formaPagamento: FormaPagamento? = null

    interface Listener {
        fun onEmpty()
        fun onCancel()
        fun onConfirm(formaPagamento: FormaPagamento, valor: BigDecimal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_forma_pagamento_com_valor, container)
        this.rootView = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onFormaPagamentoSelected(formaPagamento: FormaPagamento) {
        this.formaPagamento = formaPagamento
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // This repeats the setup from onViewCreated; observeViewModel removes earlier observers
        // first, so running both leaves one observer.
        setupButtons()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is loaded and the amount field keeps whatever the layout gives
        // it.
        arguments?.let { arguments ->
            val especie = arguments.getSerializable("KEY_ESPECIE") as Especie
            // OUTROS expands to every id from Especie.outrasFormasPagamento(); any other species
            // loads a one-element list of its own value.
            val allFormasPagamento = mutableListOf<Int>()
            allFormasPagamento.addAll(
                if (especie == Especie.OUTROS) Especie.outrasFormasPagamento() else listOf(especie.value))
            viewModel.loadFormasPagamento(allFormasPagamento)
            // Prefills the remaining amount, defaulting to "0", which fails the positive check on
            // OK until the user edits it.
            rootView.findViewById<MzkNumberEditText>(R.id.edtValor).setText(arguments.getString("KEY_RESTANTE", "0").toEditable())
        }
        setupButtons()
        observeViewModel()
    }

    private fun onCancelClick(view: View) {
        // The dialog is dismissed before the listener hears about the cancel.
        dismiss()
        listener?.onCancel()
    }

    private fun onConfirmClick(view: View) {
        rootView.findViewById<MzkNumberEditText>(R.id.edtValor)?.let { edtValor ->
            val value: BigDecimal = edtValor.bigDecimal
            // A zero or negative amount marks the field with an error and keeps the dialog open.
            if (!value.isPositive()) {
                edtValor.error = getString(R.string.msg_erro_campo_obrigatorio)
                return
            }
            // With no form tapped yet, OK does nothing: no error is shown and the dialog stays
            // open.
            formaPagamento?.let { formaPagamento ->
                listener?.onConfirm(formaPagamento, value)
                dismiss()
            }
        }
    }

    private fun observeViewModel() {
        // Observers tied to this view lifecycle are cleared first, so each state is handled once
        // even though this runs from both onViewCreated and onStart.
        viewModel.liveData.removeObservers(viewLifecycleOwner)
        viewModel.liveData.observe(viewLifecycleOwner, Observer { state ->
            handleState(state)
        })
    }

    /**
     * The spinner is hidden for every state, so only LOADING leaves it visible; a null state stops
     * after hiding it.
     */
    private fun handleState(state: Resource<List<FormaPagamento>>?) {
        (findCachedView(R.id.loading) as ProgressBar).hide()
        if (state == null) return

        when (state.status) {
            Resource.Status.LOADING -> {
                (findCachedView(R.id.loading) as ProgressBar).show()
            }
            Resource.Status.ERRO -> {
                showShortToast(state.message ?: getString(R.string.msg_erro_loading_formas_pagamento))
                dismiss()
            }
            Resource.Status.SUCCESSO -> {
                // A successful but null or empty list dismisses the dialog and calls onEmpty
                // instead of showing an empty list.
                if (state.data.isNullOrEmpty()) {
                    dismiss()
                    listener?.onEmpty()
                } else {
                    showFormasPagamento(state.data)
                }
            }
            else -> {}
        }
    }

    private fun showFormasPagamento(formasPagamento: List<FormaPagamento>) {
        // Each successful load builds a new adapter, so any earlier highlight in the list is
        // reset.
        adapter = FormaPagamentoAdapter(context, this, true)
        adapter.addItems(formasPagamento)
        (findCachedView(R.id.rvFormasPagamento) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rvFormasPagamento) as RecyclerView).adapter = adapter
    }

    private fun setupButtons() {
        rootView.findViewById<Button>(R.id.btnCancelar).setOnClickListener(this::onCancelClick)
        rootView.findViewById<Button>(R.id.btnOk).setOnClickListener(this::onConfirmClick)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view if present, otherwise searches the fragment's view. Only non-null
     * results are cached, so a missing id is searched again on every call, and before the view
     * exists the result is null.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        }
        view = this@PagamentoValorDialog.view?.findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
            return view
        }
        return null
    }
}
