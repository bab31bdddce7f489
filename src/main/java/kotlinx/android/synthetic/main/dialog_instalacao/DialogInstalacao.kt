/*
 * Each read finds a dialog_instalacao view by id in the Fragment's root, with no caching.
 * requireView() throws IllegalStateException before the view exists or after it is destroyed.
 */
package kotlinx.android.synthetic.main.dialog_instalacao

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.norterel.mozaikopos.R

// The views of dialog_instalacao that its Kotlin screens reach by id (no synthetics plugin).

val Fragment.tvNome: TextView get() = requireView().findViewById(R.id.tvNome)

val Fragment.spIntalacoes: Spinner get() = requireView().findViewById(R.id.spIntalacoes)

val Fragment.btnCancelar: Button get() = requireView().findViewById(R.id.btnCancelar)

val Fragment.btnOk: Button get() = requireView().findViewById(R.id.btnOk)
