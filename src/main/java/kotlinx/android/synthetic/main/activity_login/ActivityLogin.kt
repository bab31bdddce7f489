/*
 * Extension properties that look up activity_login's views by id on the receiving Activity. Each
 * read runs findViewById again and nothing is cached. The lookup finds these views only once
 * activity_login is the activity's content.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import net.norterel.mozaikopos.R

// The views of activity_login that LoginActivity reaches by id (no synthetics plugin).

val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)

val Activity.ivEditConexao: ImageView get() = findViewById(R.id.ivEditConexao)

val Activity.tvVersionName: TextView get() = findViewById(R.id.tvVersionName)

val Activity.edtNome: EditText get() = findViewById(R.id.edtNome)

val Activity.edtSenha: EditText get() = findViewById(R.id.edtSenha)

val Activity.loginProgress: ProgressBar get() = findViewById(R.id.loginProgress)

val Activity.spConexao: Spinner get() = findViewById(R.id.spConexao)
