/*
 * Immutable cash-register filter that combines a device id, a profile id and a CaixaFluxo
 * operation. The two ids are primitive longs and accept any value, zero included, while only fluxo
 * is checked for null in the constructor.
 */
package net.norterel.mozaikopos.domain.modelo.pos.filtro;

import kotlin.jvm.internal.Intrinsics;

public final class CaixaFiltro {
    private final long dispositivoId;
    private final long perfilId;
    private final CaixaFluxo fluxo;

    public final long getDispositivoId() {
        return this.dispositivoId;
    }

    public final long getPerfilId() {
        return this.perfilId;
    }

    public final CaixaFluxo getFluxo() {
        return this.fluxo;
    }

    public CaixaFiltro(long dispositivoId, long perfilId, CaixaFluxo fluxo) {
        Intrinsics.checkNotNullParameter(fluxo, "fluxo");
        this.dispositivoId = dispositivoId;
        this.perfilId = perfilId;
        this.fluxo = fluxo;
    }
}
