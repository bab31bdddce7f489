/*
 * Models a cash-register session: its date, shift, source and destination accounts, establishment,
 * profile, currency, printer, the counted values per payment form and the recorded movements. One
 * instance at a time can be kept on the device through Hawk under the fixed key KEY_CAIXA_SESSAO.
 * salvarCaixaSessaoLocal writes it there, Companion.getSessaoLocal reads it back and
 * limparCaixaSessaoLocal removes it, and all three share that key. temValorPreenchido and
 * zerarValores both walk the same valores list, so zeroing first makes the check return false
 * afterwards.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import com.google.gson.annotations.SerializedName;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.Turno;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

public final class CaixaSessao extends EntidadeBaseR {
    private final Calendar data;
    private Turno turno;
    private ContaR contaOrigem;
    private ContaR contaDestino;
    private EstabelecimentoR estabelecimento;
    private PerfilDTO perfil;
    private final BigDecimal totalMovimentos;
    private final List<SessaoValores> valores;
    private final List<SessaoMovimentos> movimentos;
    private final boolean fechar;
    private final String codigo;
    private MoedaR moeda;
    private final BigDecimal saldoInicial;
    private ImpressoraR impressora;
    private String observacao;
    private FluxoNatureza natureza;

    /**
     * Static holder for reading the locally stored session without needing an instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns whatever Hawk holds under the key, cast to CaixaSessao; if nothing has been
         * saved, Hawk returns null.
         */
        public final CaixaSessao getSessaoLocal() {
            return (CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO");
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Counts as closed when either the id from EntidadeBaseR or the session date is missing.
     * Example: a session built with a date but never given an id reports true.
     */
    public final boolean estaFechado() {
        return (this.getId() == null || this.data == null);
    }

    /**
     * Replaces any session already stored under the key, because only one slot exists.
     */
    public final void salvarCaixaSessaoLocal() {
        Hawk.put("KEY_CAIXA_SESSAO", this);
    }

    /**
     * After this, Companion.getSessaoLocal returns null until the next save.
     */
    public final void limparCaixaSessaoLocal() {
        Hawk.delete("KEY_CAIXA_SESSAO");
    }

    public final Calendar getData() {
        return this.data;
    }


    public final Turno getTurno() {
        return this.turno;
    }

    public final void setTurno(Turno turno) {
        this.turno = turno;
    }

    public final ContaR getContaOrigem() {
        return this.contaOrigem;
    }

    public final void setContaOrigem(ContaR contaOrigem) {
        this.contaOrigem = contaOrigem;
    }

    public final ContaR getContaDestino() {
        return this.contaDestino;
    }

    public final void setContaDestino(ContaR contaDestino) {
        this.contaDestino = contaDestino;
    }

    public final EstabelecimentoR getEstabelecimento() {
        return this.estabelecimento;
    }

    public final void setEstabelecimento(EstabelecimentoR estabelecimento) {
        this.estabelecimento = estabelecimento;
    }


    public final PerfilDTO getPerfil() {
        return this.perfil;
    }

    public final void setPerfil(PerfilDTO perfilDTO) {
        this.perfil = perfilDTO;
    }

    public final BigDecimal getTotalMovimentos() {
        return this.totalMovimentos;
    }


    public final List<SessaoValores> getValores() {
        return this.valores;
    }


    public final List<SessaoMovimentos> getMovimentos() {
        return this.movimentos;
    }


    public final boolean getFechar() {
        return this.fechar;
    }


    public final String getCodigo() {
        return this.codigo;
    }

    public final MoedaR getMoeda() {
        return this.moeda;
    }

    public final void setMoeda(MoedaR moedaR) {
        this.moeda = moedaR;
    }

    public final BigDecimal getSaldoInicial() {
        return this.saldoInicial;
    }


    public final ImpressoraR getImpressora() {
        return this.impressora;
    }

    public final void setImpressora(ImpressoraR impressoraR) {
        this.impressora = impressoraR;
    }

    public final String getObservacao() {
        return this.observacao;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public final FluxoNatureza getNatureza() {
        return this.natureza;
    }

    public final void setNatureza(FluxoNatureza fluxoNatureza) {
        this.natureza = fluxoNatureza;
    }

    /**
     * Answers whether at least one counted value is above zero, using the isGreaterThan extension.
     * A null or empty list gives false. Example: values 0 and 12.50 give true at the second item,
     * and the loop stops there.
     */
    public final boolean temValorPreenchido() {

        List<SessaoValores> lista = this.valores;

        SessaoValores encontrado = null;

        if (lista != null) {
            Iterator<SessaoValores> iterator = lista.iterator();
            while (iterator.hasNext()) {
                SessaoValores item = iterator.next();
                if (BigDecimalExtensionsKt.isGreaterThan(item.getValor(), BigDecimal.ZERO)) {
                    encontrado = item;
                    break;
                }
            }
        }

        // The matching item itself is never returned; only its presence matters.
        return encontrado != null;
    }

    /**
     * Sets every entry's valor to zero in place, leaving valorInformado and valorDiferenca
     * untouched. A null list is skipped. The items are changed directly, so any other holder of
     * the same list sees zero values as well.
     */
    public final void zerarValores() {
        List<SessaoValores> lista = this.valores;
        if (lista != null) {
            Iterator<SessaoValores> iterator = lista.iterator();

            while (iterator.hasNext()) {
                SessaoValores item = iterator.next();
                item.setValor(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Stores every argument as given, without null checks or copies. data, totalMovimentos,
     * valores, movimentos, fechar, codigo and saldoInicial cannot be replaced afterwards, although
     * the lists' contents can still change.
     */
    public CaixaSessao(final Calendar data,
                       final Turno turno,
                       final ContaR contaOrigem,
                       final ContaR contaDestino,
                       final EstabelecimentoR estabelecimento,
                       final PerfilDTO perfilDTO,
                       final BigDecimal totalMovimentos,
                       final List<SessaoValores> valores,
                       final List<SessaoMovimentos> movimentos,
                       final boolean fechar,
                       final String codigo,
                       final MoedaR moedaR,
                       final BigDecimal saldoInicial,
                       final ImpressoraR impressoraR,
                       final String observacao,
                       final FluxoNatureza natureza) {
        super();
        this.data = data;
        this.turno = turno;
        this.contaOrigem = contaOrigem;
        this.contaDestino = contaDestino;
        this.estabelecimento = estabelecimento;
        this.perfil = perfilDTO;
        this.totalMovimentos = totalMovimentos;
        this.valores = valores;
        this.movimentos = movimentos;
        this.fechar = fechar;
        this.codigo = codigo;
        this.moeda = moedaR;
        this.saldoInicial = saldoInicial;

        this.impressora = impressoraR;
        this.observacao = observacao;
        this.natureza = natureza;
    }

    // Default-argument constructor: bits set in mask replace "fechar" and "codigo" with their defaults
    public CaixaSessao(Calendar data, Turno turno, ContaR contaOrigem, ContaR contaDestino, EstabelecimentoR estabelecimento, PerfilDTO perfilDTO, BigDecimal totalMovimentos, List valores, List movimentos, boolean fechar, String codigo, MoedaR moedaR, BigDecimal saldoInicial, ImpressoraR impressoraR, String observacao, FluxoNatureza natureza, int mask, DefaultConstructorMarker marker) {
        // Bit 512 sets fechar to false and bit 1024 swaps codigo for a new random UUID string.
        // Example: two sessions built with mask 1024 receive different codigo values even when the
        // same codigo argument is passed.
        this(data, turno, contaOrigem, contaDestino, estabelecimento, perfilDTO, totalMovimentos, valores, movimentos, (mask & 512) != 0 ? false : fechar, (mask & 1024) != 0 ? UUID.randomUUID().toString() : codigo, moedaR, saldoInicial, impressoraR, observacao, natureza);
    }

    /**
     * Direction of a cash flow. With Gson, DESPESA is read and written as the string "-1" and
     * RECEITA as "1", the same numbers held in code.
     */
    public static enum FluxoNatureza {
        @SerializedName("-1")
        DESPESA(-1),
        @SerializedName("1")
        RECEITA(1);

        /**
         * Numeric sign of the flow: -1 for DESPESA and 1 for RECEITA, matching the serialized
         * names.
         */
        private final int code;

        private FluxoNatureza(int code) {
            this.code = code;
        }


        public final int getCode() {
            return this.code;
        }
    }


}
