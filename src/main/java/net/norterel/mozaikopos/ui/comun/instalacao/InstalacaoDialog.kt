/*
 * Lets the user pick one Instalacao from a spinner shown under a name caption. The host puts the
 * list under "KEY_INSTALACOES" and the caption under "KEY_NOME" in the arguments, and registers a
 * callback with setOnSelectListener. onViewCreated copies the arguments into the fields before
 * setupViews binds them to the views. OK hands the spinner's current selection to the callback,
 * and Cancel just dismisses.
 */
package net.norterel.mozaikopos.ui.comun.instalacao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import kotlinx.android.synthetic.main.dialog_instalacao.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.seguranca.Instalacao

class InstalacaoDialog : DialogFragment() {

    private var listener: ((instalacao: Instalacao) -> Unit)? = null

    private var instalacoes = mutableListOf<Instalacao>()

    /**
     * Starts as an empty caption; it is replaced only when arguments are present, and a missing
     * "KEY_NOME" makes it null.
     */
    private var nome: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogLight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_instalacao, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The cast expects the serialized value to be a list of Instalacao; if the key is
            // missing, the null value fails the cast to a non-null type and throws.
            instalacoes.addAll(it.getSerializable("KEY_INSTALACOES") as MutableList<Instalacao>)
            nome = it.getString("KEY_NOME")
        }

        setupViews()
    }

    private fun setupViews() {
        tvNome.text = nome

        spIntalacoes.adapter = InstalacaoAdapter(instalacoes)

        btnCancelar.setOnClickListener(::onCancelClick)
        btnOk.setOnClickListener(::onOkClick)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onOkClick(v: View) {
        // OK never dismisses the dialog, so closing after a choice is up to the callback; with no
        // callback set, the tap does nothing.
        listener?.let {
            val instalacao = spIntalacoes.selectedItem as Instalacao
            it(instalacao)
        }
    }

    fun setOnSelectListener(listener: (instalacao: Instalacao) -> Unit) {
        this.listener = listener
    }

}
