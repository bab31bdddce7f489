/*
 * Each read finds a fragment_confirmacao view by id in the Fragment's root, with no caching.
 * requireView() throws IllegalStateException when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_confirmacao

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.norterel.mozaikopos.R

// Views of R.layout.fragment_confirmacao (ConfirmacaoFragment), looked up in the fragment's view.

val Fragment.tvConfirmacao: TextView get() = requireView().findViewById(R.id.tvConfirmacao)
val Fragment.tvLabelTotal: TextView get() = requireView().findViewById(R.id.tvLabelTotal)
/**
 * tvTotal and btnAvancar share their names with properties in fragment_resumo's package, so a file
 * that imports both must alias one of each pair.
 */
val Fragment.tvTotal: TextView get() = requireView().findViewById(R.id.tvTotal)
val Fragment.btnRecibo: Button get() = requireView().findViewById(R.id.btnRecibo)
val Fragment.btnListarEmAberto: Button get() = requireView().findViewById(R.id.btnListarEmAberto)
val Fragment.btnAvancar: Button get() = requireView().findViewById(R.id.btnAvancar)
