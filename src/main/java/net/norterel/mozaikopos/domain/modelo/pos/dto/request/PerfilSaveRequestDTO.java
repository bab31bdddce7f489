/*
 * Immutable request to save a profile, made of the nome kept by EntidadeBaseR, a list of
 * PerfilDispositivoSaveRequestDTO, a code and an active flag. Companion.parse is the short path
 * from a name and one device: it wraps the device in a single-element mutable list and lets both
 * mask constructors generate codes and set ativo to true. toPerfilDTO turns the request back into
 * a PerfilDTO that carries only the inherited id and nome, leaving out the device list, the code
 * and the flag.
 */
package net.norterel.mozaikopos.domain.modelo.pos.dto.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.UUID;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

public final class PerfilSaveRequestDTO
        extends EntidadeBaseR {
    //-----------------------------------------------------------------------------
    //  static

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both arguments are rejected if null. The outer mask 12 sets bits 4 and 8, so codigo
         * becomes a random UUID and ativo true; the inner mask 6 sets bits 2 and 4 for the device
         * entry, with the same effect. Each parse call therefore yields two separately generated
         * codes, one for the profile and one for its device entry.
         */
        public final PerfilSaveRequestDTO parse(String nome, DispositivoR dispositivo) {
            Intrinsics.checkNotNullParameter(nome, "nome");
            Intrinsics.checkNotNullParameter(dispositivo, "dispositivo");
            return new
                    PerfilSaveRequestDTO(nome,
                    CollectionsKt.mutableListOf(new PerfilDispositivoSaveRequestDTO[]{new PerfilDispositivoSaveRequestDTO(dispositivo, null, false, 6, null)}), null, false, 12, null);
        }
    }

    //-----------------------------------------------------------------------------
    //  variaveis istancia
    private final String codigo;

    private final List<PerfilDispositivoSaveRequestDTO> perfilDispositivos;

    private final boolean ativo;


    /**
     * perfilDispositivos is not checked and may be null, but codigo must be non-null, so callers
     * that want a generated code go through the mask constructor with bit 4.
     */
    public PerfilSaveRequestDTO(String nome,
                              List<PerfilDispositivoSaveRequestDTO> perfilDispositivos,
                              String codigo, boolean ativo) {
        super(nome);
        Intrinsics.checkNotNullParameter(nome, "nome");
        Intrinsics.checkNotNullParameter(codigo, "codigo");
        this.perfilDispositivos = perfilDispositivos;
        this.codigo = codigo;
        this.ativo = ativo;
    }


    /**
     * Bits 1 and 2 are not tested, so nome and perfilDispositivos always pass through unchanged;
     * bit 4 replaces codigo with a random UUID string and bit 8 forces ativo to true.
     */
    public PerfilSaveRequestDTO(String nome, List perfilDispositivos, String codigo, boolean ativo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(nome,perfilDispositivos,
                (mask & 4) != 0 ? UUID.randomUUID().toString() : codigo,
                (mask & 8) != 0 ? true : ativo);
    }

    public final boolean getAtivo() {
        return this.ativo;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final List<PerfilDispositivoSaveRequestDTO> getPerfilDispositivos() {
        return this.perfilDispositivos;
    }

    /**
     * getId and getNome come from EntidadeBaseR; the new PerfilDTO rejects a null nome and starts
     * with no PerfilDispositivo.
     */
    public final PerfilDTO toPerfilDTO() {
        return new PerfilDTO(this.getId(), this.getNome());
    }
}
