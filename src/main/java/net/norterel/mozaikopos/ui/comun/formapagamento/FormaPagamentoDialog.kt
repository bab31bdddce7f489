/*
 * Shows a dialog listing the payment forms for one Especie. The forms are loaded through
 * FormaPagamentoViewModel and arrive as Resource states. newInstance stores the Especie in the
 * arguments, and onViewCreated reads it back and requests the load before it starts observing.
 * LOADING shows the spinner, ERRO shows a toast and dismisses, and SUCCESSO either rebuilds the
 * list or reports an empty result. A submitted search is passed to the adapter's filter, and a
 * tapped item goes to the FormaPagamentoListener before the dialog closes.
 */
package net.norterel.mozaikopos.ui.comun.formapagamento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.dialog_formapagamento.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.Resource.Status.ERRO
import net.norterel.mozaikopos.ui.comun.Resource.Status.LOADING
import net.norterel.mozaikopos.ui.comun.Resource.Status.SUCCESSO
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showShortToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class FormaPagamentoDialog : DialogFragment(), FormaPagamentoAdapter.ItemSelectionListener {

    companion object Factory {
        /**
         * Use this rather than the constructor, because onViewCreated only starts loading when the
         * arguments Bundle is present.
         */
        fun newInstance(especie: Especie): FormaPagamentoDialog {
            return FormaPagamentoDialog().apply {
                val argument = Bundle().apply {
                    putSerializable("KEY_ESPECIE", especie)
                }
                this.arguments = argument
            }
        }
    }

    private val viewModel by viewModel<FormaPagamentoViewModel>()
    private lateinit var mAdapter: FormaPagamentoAdapter
    /**
     * Every callback is made through ?., so with no listener set, a selection, a close or an empty
     * result only dismisses the dialog.
     */
    private var listener: FormaPagamentoListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A stray touch outside cannot close the dialog without the code paths below running.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.dialog_formapagamento, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; it stretches the dialog to
        // full width while the height follows the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val especie = it.getSerializable("KEY_ESPECIE") as Especie
            val listEspecie = arrayListOf<Int>()
            // OUTROS expands to the whole list from Especie.outrasFormasPagamento(); any other
            // Especie loads a one-element list holding only its own value.
            listEspecie.addAll(if (especie == Especie.OUTROS) Especie.outrasFormasPagamento() else listOf(especie.value))
            viewModel.loadFormasPagamento(listEspecie)
        }

        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        // An empty adapter is attached before any data arrives, so mAdapter is initialised before
        // the search listener or a SUCCESSO state uses it.
        setupList(null)

        ivClose.setOnClickListener(::onCloseClick)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Filtering happens only on submit; onQueryTextChange returns true without
                // filtering, so typing alone leaves the list unchanged.
                mAdapter.filter.filter(query)
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean = true
        })

        searchView.setOnClickListener(::onSearchClick)
    }

    private fun setupList(list: List<FormaPagamento>?) {
        // Each call builds a new adapter, so a later SUCCESSO replaces the shown items and drops
        // any active filter instead of appending.
        mAdapter = FormaPagamentoAdapter(context, this)
        rvFormasPagamento.layoutManager =  LinearLayoutManager(context)
        list?.let {
            mAdapter.addItems(it)
        }
        rvFormasPagamento.adapter = mAdapter
    }

    private fun observeViewModel() {
        // Removing the earlier observers leaves a single observer on viewLifecycleOwner, so one
        // update never runs handleState twice.
        viewModel.liveData.removeObservers(viewLifecycleOwner)
        viewModel.liveData.observe(viewLifecycleOwner, ::handleState)
    }

    private fun handleState(state: Resource<List<FormaPagamento>>?) {
        // The spinner is hidden for every state and shown again only for LOADING, so a null state
        // or any other status leaves it hidden.
        loading.hide()
        state?.let {
            when (it.status) {
                LOADING -> loading.show()
                ERRO -> {
                    showShortToast(it.message ?: getString(R.string.msg_erro_loading_formas_pagamento))
                    dismiss()
                }
                SUCCESSO -> {
                    val formasPagamento = it.data
                    // Null data counts the same as an empty list: the dialog closes and onEmpty is
                    // reported instead of showing an empty list.
                    if (formasPagamento.isNullOrEmpty()) {
                        this.dismiss()
                        this.listener?.onEmpty()
                    } else
                        setupList(formasPagamento)
                }
                else -> {}
            }
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
        this.listener?.onClose()
    }

    private fun onSearchClick(v: View) {
        searchView.onActionViewExpanded()
    }

    fun setListener(listener: FormaPagamentoListener) {
        this.listener = listener
    }

    override fun onFormaPagamentoSelected(formaPagamento: FormaPagamento) {
        // The listener receives the choice before dismiss, while the fragment is still attached.
        listener?.onSelected(formaPagamento)
        dismiss()
    }


    interface FormaPagamentoListener {
        fun onSelected(formaPagamento: FormaPagamento)
        fun onClose()
        fun onEmpty()
    }

}
