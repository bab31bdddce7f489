package kotlinx.android.synthetic.main.perfil_activity

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import net.norterel.mozaikopos.R

// The views of perfil_activity that PerfilActivity reaches by id (no synthetics plugin).

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
