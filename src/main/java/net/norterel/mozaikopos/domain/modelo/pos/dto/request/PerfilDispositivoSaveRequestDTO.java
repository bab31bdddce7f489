/*
 * Immutable request to attach a DispositivoR to a profile, together with a code and an active
 * flag. The primary constructor rejects a null dispositivo or codigo. The mask constructor fills
 * defaults for codigo and ativo before delegating, so a caller passing null for codigo must set
 * bit 2 or the null check fails. PerfilSaveRequestDTO.Companion.parse builds one with mask 6.
 */
package net.norterel.mozaikopos.domain.modelo.pos.dto.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

public final class PerfilDispositivoSaveRequestDTO {
    private final DispositivoR dispositivo;
    private final String codigo;
    private final boolean ativo;

    public PerfilDispositivoSaveRequestDTO(DispositivoR dispositivo,
                                           String codigo, boolean ativo) {
        super();
        Intrinsics.checkNotNullParameter(dispositivo, "dispositivo");
        Intrinsics.checkNotNullParameter(codigo, "codigo");
        this.dispositivo = dispositivo;
        this.codigo = codigo;
        this.ativo = ativo;
    }

    public PerfilDispositivoSaveRequestDTO(DispositivoR dispositivo,
                                           String codigo, boolean ativo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 swaps codigo for a new random UUID string and bit 4 forces ativo to true;
        // dispositivo has no bit and is always taken as passed. With mask 6, as parse uses, the
        // entry gets a fresh code and ativo true despite the null and false arguments.
        this(dispositivo,
                (mask & 2) != 0 ? UUID.randomUUID().toString() : codigo,
                (mask & 4) != 0 ? true : ativo);
    }

    public final boolean getAtivo() {
        return this.ativo;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final DispositivoR getDispositivo() {
        return this.dispositivo;
    }

}
