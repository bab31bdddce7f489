/*
 * Each read finds a fragment_atendimento_lista view by id in the Fragment's root and repeats the
 * search every time. requireView() throws IllegalStateException when the fragment's view is not
 * yet created or already destroyed.
 */
package kotlinx.android.synthetic.main.fragment_atendimento_lista

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.norterel.mozaikopos.R

// The views of fragment_atendimento_lista that its Kotlin screens reach by id (no synthetics plugin).

val Fragment.rvModalidades: RecyclerView get() = requireView().findViewById(R.id.rvModalidades)

val Fragment.rvAtendimentos: RecyclerView get() = requireView().findViewById(R.id.rvAtendimentos)

val Fragment.swipeRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefresh)

/**
 * Clashes by name with loading in dialog_formapagamento's package; importing both needs an alias.
 */
val Fragment.loading: ProgressBar get() = requireView().findViewById(R.id.loading)
