package kotlinx.android.synthetic.main.fragment_caixa_forma_pagamento

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R

// The views of fragment_caixa_forma_pagamento that its Kotlin screens reach by id (no synthetics
// plugin).

val Fragment.recyclerViewSessaoValores: RecyclerView get() = requireView().findViewById(R.id.recyclerViewSessaoValores)
