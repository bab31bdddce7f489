package net.norterel.mozaikopos.data.datasource.db.entidade

import java.io.Serializable

class Conexao(

        var id: Long = 0,
        var protocolo: String? = null,
        var nome: String? = null,
        var host: String? = null,
        var porta: String = "80",
        var contexto: String? = null,
        var padrao: Boolean = false

) : Serializable {

    val hostFormatado: String
        get() {
            try {
                if (host?.trim().toString().length > 0) {
                    host?.let {
                        return  "${ protocoloFormatado }://$it:${ portaFormatada }${ contextoFormatado }"
                    } ?: kotlin.run {
                        return "http://localhost:8080"
                    }
                }
            } catch (e: Exception) {
                return "http://localhost:8080"
            }

            return "http://localhost:8080"
        }

    /**
     * A blank or non-numeric porta such as "8o" falls back to 80, while "8080" parses to 8080.
     */
    private val portaFormatada: Int
        get() {
            try {
                if (porta.trim().toString().length > 0) {
                    return Integer.parseInt(porta)
                }
            } catch (e: Exception) {
                return 80
            }

            return 80
        }

    val pathTestConexao: String
        get() = "${ hostFormatado }/online"

    /**
     * A non-blank context gets a leading slash, so "api" becomes "/api"; a null or blank one adds
     * nothing.
     */
    private val contextoFormatado: String
        get() = if ((contexto?.trim()?.length ?: 0) > 0) "/$contexto" else ""

    private val protocoloFormatado: String
        get() {
            try {
                // A null protocolo passes this check because the null-safe chain turns it into the
                // string "null", but the cast then throws and the catch returns "http".
                if (protocolo?.trim().toString().length > 0) {
                    return protocolo as String
                }
            } catch (e: Exception) {
                return "http"
            }

            return "http"
        }

    override fun equals(o: Any?): Boolean {

        if (this === o) {
            return true
        }

        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val that = o as Conexao

        // Two connections with the same id are equal whatever their other fields hold.
        return id == that.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
