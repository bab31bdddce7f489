/*
 * Edits a server connection: the form is filled from an optional Conexao passed in the intent, and
 * saving either updates that connection or creates a new one. For an update, the id and default
 * flag are copied from the original and the view model's atualizar result is observed; for a new
 * connection, the view model first reports whether any connection exists, which sets the default
 * flag, and only then is it saved and, on success, passed to habilitar. The test button reads the
 * form and asks the view model to check its test path, whose outcome arrives on urlStatus. A
 * successful save or update ends with RESULT_OK and fecharTela.
 */
package net.norterel.mozaikopos.ui.conexao

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText

import com.orhanobut.hawk.Hawk

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.callback.SwipeRefreshCallbacks

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.ToolbarActivity
import net.norterel.mozaikopos.util.extensions.allFieldsFilled
import net.norterel.mozaikopos.util.extensions.handleResult
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.toEditable

class ConexaoActivity : ToolbarActivity() {
    private val viewModel by viewModel<ConexaoViewModel>()
    /**
     * The connection being edited; null means saving creates a new one.
     */
    private var conexao: Conexao? = null
    /**
     * Where the screen was opened from; stays LOGIN when the intent carries no KEY_ORIGEM.
     */
    private var origem: Origem = Origem.LOGIN

    enum class Origem {
        LOGIN, LISTA
    }

    override fun getLayoutResId() = R.layout.activity_conexao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are optional and are read before the form is filled, since
        // preencherFormulario depends on conexao.
        intent.getSerializableExtra("KEY_ORIGEM")?.let { serializable ->
            origem = serializable as Origem
        }
        intent.getSerializableExtra("KEY_CONEXAO")?.let { serializable ->
            conexao = serializable as Conexao
        }
        preencherFormulario()
        initObservers()
    }

    override fun initObservers() {
        // Removing earlier observers first keeps a repeated call from registering this activity
        // twice, which would show each test result twice.
        viewModel.urlStatus.removeObservers(this)
        viewModel.urlStatus.observe(this) {
            onTesteResultado(this@ConexaoActivity, it)
        }
    }

    private fun preencherFormulario() {
        conexao?.let {
            findViewById<TextInputEditText>(R.id.edtNome).setText(it.nome?.toEditable())
            // Selects the protocol by looking up the stored text among the spinner's entries,
            // which relies on its adapter being an ArrayAdapter<String>.
            findViewById<Spinner>(R.id.spnProtocolo).setSelection(
                findViewById<Spinner>(R.id.spnProtocolo).adapter.let { adapter ->
                    adapter as ArrayAdapter<String>
                }.getPosition(it.protocolo)
            )
            findViewById<TextInputEditText>(R.id.edtUrl).setText(it.host?.toEditable())
            findViewById<TextInputEditText>(R.id.edtPorta).setText(it.porta.toEditable())
            findViewById<TextInputEditText>(R.id.edtContexto).setText(it.contexto?.toEditable())
        }
        findViewById<Button>(R.id.btnSalvar).setOnClickListener {
            onSalvarClick(this@ConexaoActivity, it)
        }
        findViewById<Button>(R.id.btnTestarConexao).setOnClickListener {
            onTestarClick(this@ConexaoActivity, it)
        }
    }

    private fun onSalvarClick(activity: ConexaoActivity, view: View) {
        val nome = findViewById<TextInputEditText>(R.id.edtNome)
        val host = findViewById<TextInputEditText>(R.id.edtUrl)

        // Only the name and host fields are checked; port and context are saved as typed, blank or
        // not.
        if (!allFieldsFilled(this, listOf(nome, host))) {
            return
        }

        // lerFormulario builds a new Conexao with none of the original's id or default flag, hence
        // the copy below for an update.
        val conexao = lerFormulario()
        val conexaoAtual = this.conexao

        if (conexaoAtual != null) {
            conexao.id = conexaoAtual.id
            conexao.padrao = conexaoAtual.padrao

            viewModel.atualizar(conexao).observe(activity) {
                onAtualizarResultado(activity, conexao, it)
            }
        } else {
            verificarConexoesExistentes(conexao)
        }
    }

    private fun onAtualizarResultado(
        activity: ConexaoActivity,
        conexao: Conexao,
        resource: Resource<Conexao?>?
    ) {
        // Every emission first hides the indicator and only LOADING shows it again, so it follows
        // the latest status.
        hide(findViewById(R.id.loading))
        when (resource?.status) {
            Resource.Status.LOADING -> {
                show(findViewById(R.id.loading))
            }
            Resource.Status.SUCCESSO -> {
                // Only a default connection is passed to Hawk.put under "KEY_CONEXAO"; editing a
                // non-default one skips that call.
                val conexaoPadrao = if (conexao.padrao) {
                    conexao
                } else {
                    null
                }

                conexaoPadrao?.let {
                    Hawk.put("KEY_CONEXAO", it)
                }

                activity.finalizarComSucesso()
            }
            Resource.Status.ERRO -> {
                Toast.makeText(
                    activity,
                    resource.message
                        ?: activity.getString(R.string.msg_erro_atualizar_conexao),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun onTestarClick(activity: ConexaoActivity, view: View) {
        val conexao = activity.lerFormulario()
        // Only the test path built from the current form is checked; nothing is saved, and the
        // outcome comes back through urlStatus, observed in initObservers.
        viewModel.verificarUrl(conexao.pathTestConexao)
    }

    private fun onTesteResultado(activity: ConexaoActivity, statusResource: Resource<Boolean?>?) {
        // Only a success callback is given, and on success a toast confirms the connection.
        return activity.handleResult(
            statusResource,
            callbacks = SwipeRefreshCallbacks(
                sucesso = { isConectado ->
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.msg_conexao_realizada_sucesso),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        )
    }

    /**
     * Every field is read as text, so an empty input becomes an empty string rather than null.
     */
    private fun lerFormulario(): Conexao {
        val conexao = Conexao()

        conexao.nome = findViewById<TextInputEditText>(R.id.edtNome).text.toString()
        conexao.protocolo = findViewById<Spinner>(R.id.spnProtocolo).selectedItem.toString()
        conexao.host = findViewById<TextInputEditText>(R.id.edtUrl).text.toString()
        conexao.porta = findViewById<TextInputEditText>(R.id.edtPorta).text.toString()
        conexao.contexto = findViewById<TextInputEditText>(R.id.edtContexto).text.toString()

        return conexao
    }

    private fun salvarConexao(conexao: Conexao) {
        viewModel.salvar(conexao).observe(this) {
            onSalvarResultado(this@ConexaoActivity, it)
        }
    }

    private fun onSalvarResultado(
        activity: ConexaoActivity,
        resource: Resource<Conexao?>?
    ) {
        hide(findViewById(R.id.loading))
        when (resource?.status) {
            Resource.Status.LOADING -> {
                show(findViewById(R.id.loading))
            }
            Resource.Status.SUCCESSO -> {
                // Only a non-null saved connection is passed to habilitar, but the screen closes
                // on success either way.
                resource.data?.let { conexao ->
                    persistirConexao(conexao)
                }
                activity.finalizarComSucesso()
            }
            Resource.Status.ERRO -> {
                Toast.makeText(
                    activity,
                    resource.message
                        ?: activity.getString(R.string.msg_erro_salvar_conexao),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun verificarConexoesExistentes(conexao: Conexao) {
        viewModel.existeStatus.removeObservers(this)
        viewModel.existeConexao().observe(this) {
            onVerificarResultado(this@ConexaoActivity, conexao, it)
        }
    }

    private fun onVerificarResultado(
        activity: ConexaoActivity,
        conexao: Conexao,
        resource: Resource<Boolean?>?
    ) {
        hide(findViewById(R.id.loading))
        when (resource?.status) {
            Resource.Status.LOADING -> {
                show(findViewById(R.id.loading))
            }
            Resource.Status.SUCCESSO -> {
                // a connection becomes the default unless a default exists and the screen was opened from the list
                conexao.padrao = !(resource.data!! && activity.origem != Origem.LOGIN)
                // For example, data true with origem LISTA gives padrao false, while data false,
                // or origem LOGIN, gives true; the flag is set before salvar so it is stored with
                // the connection.
                activity.salvarConexao(conexao)
            }
            Resource.Status.ERRO -> {
                Toast.makeText(
                    activity,
                    resource.message
                        ?: activity.getString(R.string.msg_erro_verificar_se_existe_conexoes),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun finalizarComSucesso() {
        // Only the success branches reach this; on error the screen stays open and shows a toast.
        setResult(android.app.Activity.RESULT_OK)
        fecharTela()
    }

    private fun persistirConexao(conexao: Conexao) {
        // Called only after a new connection is saved; an update instead goes through Hawk in
        // onAtualizarResultado when it is the default.
        viewModel.habilitar(conexao)
    }
}
