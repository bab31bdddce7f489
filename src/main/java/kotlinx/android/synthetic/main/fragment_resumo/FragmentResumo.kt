/*
 * Each read finds a fragment_resumo view by id in the Fragment's root and searches again every
 * time. requireView() throws IllegalStateException when no view exists.
 */
package kotlinx.android.synthetic.main.fragment_resumo

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R

// Views of R.layout.fragment_resumo (ResumoFragment), looked up in the fragment's view.

val Fragment.containerCliente: View get() = requireView().findViewById(R.id.containerCliente)
val Fragment.btnCliente: Button get() = requireView().findViewById(R.id.btnCliente)
val Fragment.btnOpcoes: Button get() = requireView().findViewById(R.id.btnOpcoes)
val Fragment.tvObservacao: TextView get() = requireView().findViewById(R.id.tvObservacao)
/**
 * Typed RecyclerView, so the layout's rvResumo must be a RecyclerView or a subclass, or the read
 * throws ClassCastException.
 */
val Fragment.rvResumo: RecyclerView get() = requireView().findViewById(R.id.rvResumo)
val Fragment.tvSubtotal: TextView get() = requireView().findViewById(R.id.tvSubtotal)
val Fragment.tvDescontos: TextView get() = requireView().findViewById(R.id.tvDescontos)
/**
 * tvTotal and btnAvancar here share names with fragment_confirmacao's package; importing both in
 * one file needs an alias.
 */
val Fragment.tvTotal: TextView get() = requireView().findViewById(R.id.tvTotal)
val Fragment.btnAvancar: Button get() = requireView().findViewById(R.id.btnAvancar)
