/*
 * Each read finds a fragment_caixa_info view by id in the Fragment's root, with no caching.
 * requireView() throws IllegalStateException outside the fragment's view lifetime.
 */
package kotlinx.android.synthetic.main.fragment_caixa_info

import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.util.ui.customviews.MzkLookup

// The views of fragment_caixa_info that its Kotlin screens reach by id (no synthetics plugin).

val Fragment.containerSessionId: LinearLayout get() = requireView().findViewById(R.id.containerSessionId)

/**
 * The declared type is the cast target. findViewById is generic and unchecked, so if the layout's
 * view under this id is of another class, the read fails with ClassCastException.
 */
val Fragment.labelSessionId: TextView get() = requireView().findViewById(R.id.labelSessionId)

val Fragment.containerOpenedDateTime: LinearLayout get() = requireView().findViewById(R.id.containerOpenedDateTime)

val Fragment.labelOpenedDateTime: TextView get() = requireView().findViewById(R.id.labelOpenedDateTime)

/**
 * MzkLookup is the app's own view class. The layout must declare lkpTurno with that class or a
 * subclass for this read to succeed, and the same holds for lkpConta.
 */
val Fragment.lkpTurno: MzkLookup get() = requireView().findViewById(R.id.lkpTurno)

val Fragment.containerConta: LinearLayout get() = requireView().findViewById(R.id.containerConta)

val Fragment.labelConta: TextView get() = requireView().findViewById(R.id.labelConta)

val Fragment.lkpConta: MzkLookup get() = requireView().findViewById(R.id.lkpConta)

val Fragment.labelPerfilAccount: TextView get() = requireView().findViewById(R.id.labelPerfilAccount)

val Fragment.containerNatureza: LinearLayout get() = requireView().findViewById(R.id.containerNatureza)

val Fragment.spinnerNatureza: Spinner get() = requireView().findViewById(R.id.spinnerNatureza)

val Fragment.containerMemorando: LinearLayout get() = requireView().findViewById(R.id.containerMemorando)

val Fragment.edtMemorando: TextInputEditText get() = requireView().findViewById(R.id.edtMemorando)
