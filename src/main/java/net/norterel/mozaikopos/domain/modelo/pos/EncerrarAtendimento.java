/*
 * Bundles what is needed to close an attendance: the Atendimento, ambiente, device, payment list,
 * printer and SessaoR. All fields are fixed at construction. The PedidoVenda-based constructor
 * takes the payments, printer and sessao from an order, takes ambiente and device from a profile
 * configuration, and wraps the given id in a minimal Atendimento.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.SessaoR;

public final class EncerrarAtendimento {
    private final Atendimento atendimento;
    private final AmbienteR ambiente;
    private final DispositivoR dispositivo;
    private final List<PedidoVendaPagamento> pagamentos;
    private final ImpressoraR impressora;
    private final SessaoR sessao;

    public final Atendimento getAtendimento() {
        return this.atendimento;
    }

    public final AmbienteR getAmbiente() {
        return this.ambiente;
    }

    public final DispositivoR getDispositivo() {
        return this.dispositivo;
    }

    public final List<PedidoVendaPagamento> getPagamentos() {
        return this.pagamentos;
    }

    public final ImpressoraR getImpressora() {
        return this.impressora;
    }

    public final SessaoR getSessao() {
        return this.sessao;
    }

    public EncerrarAtendimento(final Atendimento atendimento,
                               final AmbienteR ambienteR,
                               final DispositivoR dispositivoR,
                               final List<PedidoVendaPagamento> pagamentos,
                               final ImpressoraR impressoraR,
                               final SessaoR sessaoR) {
        super();
        this.atendimento = atendimento;
        this.ambiente = ambienteR;
        this.dispositivo = dispositivoR;
        this.pagamentos = pagamentos;
        this.impressora = impressoraR;
        this.sessao = sessaoR;
    }

    // Default-argument constructor: bits set in mask replace "impressora" and "sessao" with null
    public EncerrarAtendimento(Atendimento atendimento, AmbienteR ambienteR, DispositivoR dispositivoR, List pagamentos, ImpressoraR impressoraR, SessaoR sessaoR, int mask, DefaultConstructorMarker marker) {
        // Bit 16 nulls impressora and bit 32 nulls sessao; the first four arguments always pass
        // through unchanged.
        this(atendimento, ambienteR, dispositivoR, pagamentos, (mask & 16) != 0 ? null : impressoraR, (mask & 32) != 0 ? null : sessaoR);
    }

    /**
     * pedidoVenda is dereferenced three times and so must not be null. A null config is allowed,
     * and then ambiente and dispositivo become null.
     */
    public EncerrarAtendimento(final PedidoVenda pedidoVenda,
                               final long atendimentoId,
                               final PerfilConfig config) {
        // The Atendimento built here has an empty codigo and identificador and no ocupacao or
        // totals; only its id is meaningful.
        this(new Atendimento(atendimentoId, ""),
                config != null ? config.getAmbiente() : null,
                config != null ? config.getDispositivo() : null,
                pedidoVenda.getPedidoVendaPagamentos(),
                pedidoVenda.getImpressora(),
                pedidoVenda.getSessao());
    }
}
