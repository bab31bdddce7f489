/*
 * Hosts the profile screen, titling the toolbar with the profile label and passing an optional
 * Conexao from the serializable extra "CONEXAO_KEY" to PerfilFragment. Leaving by back first
 * deletes the temporary connection entry kept in Hawk under "KEY_CONEXAO_TEMP".
 */
package net.norterel.mozaikopos.ui.perfil

import android.os.Bundle
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.perfil_activity.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.ui.comun.ToolbarActivity

class PerfilActivity : ToolbarActivity() {

    override fun getLayoutResId() = R.layout.perfil_activity

    override fun onBackPressed() {
        Hawk.delete("KEY_CONEXAO_TEMP")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(toolbar, getString(R.string.label_perfil))

        val conexao = if (intent.hasExtra("CONEXAO_KEY"))
            intent.getSerializableExtra("CONEXAO_KEY") as Conexao
        else null

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, which a fresh replace would otherwise discard.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PerfilFragment.newInstance(conexao))
                .commit()
        }
    }


}
