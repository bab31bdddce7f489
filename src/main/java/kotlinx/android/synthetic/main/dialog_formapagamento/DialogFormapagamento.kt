/*
 * Each read looks up a dialog_formapagamento view by id in the Fragment's root, with no caching.
 * requireView() throws IllegalStateException when the fragment has no view, so reads belong
 * between onCreateView and onDestroyView.
 */
package kotlinx.android.synthetic.main.dialog_formapagamento

import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R

// The views of dialog_formapagamento that its Kotlin screens reach by id (no synthetics plugin).

val Fragment.ivClose: ImageButton get() = requireView().findViewById(R.id.ivClose)

val Fragment.searchView: SearchView get() = requireView().findViewById(R.id.searchView)

/**
 * Has the same name as loading in fragment_atendimento_lista's package, so a file that imports
 * both must alias one of them.
 */
val Fragment.loading: ProgressBar get() = requireView().findViewById(R.id.loading)

val Fragment.rvFormasPagamento: RecyclerView get() = requireView().findViewById(R.id.rvFormasPagamento)
