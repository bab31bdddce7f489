/*
 * Bundles the settings a point-of-sale profile runs with: its name, whether it works with a cash
 * register, the OS name and a connection id. It also holds references to the account,
 * establishment, environment, price table, deposit, receipt and production printers, operation,
 * currency, device and the server-side profile. Every field can be changed through plain getters
 * and setters, and neither the constructors nor the setters check for null. Two methods read this
 * shared state. isSame compares two configurations by the id of their server profile. parse turns
 * the device id and the profile id into a CaixaFiltro for a given cash flow, so both references
 * must be set before it is called.
 */
package net.norterel.mozaikopos.data.datasource.db.entidade.perfil;

import java.io.Serializable;
import java.util.Objects;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

public final class PerfilConfig implements Serializable {

    /**
     * The defaults are zero for id and conexaoId, empty strings for nome and nomeSO, false for
     * caixa and null for every reference, so parse on a fresh instance fails until dispositivo and
     * perfil are set.
     */
    public PerfilConfig() {
        this(0,"",false,"", null,
                null, null, null,
                null, null, null, null,
                null, null, 0, null);
    }

    public PerfilConfig(
            long id,
            String nome,
            boolean caixa,
            String nomeSO, ContaR conta,
            EstabelecimentoR estabelecimento,
            AmbienteR ambiente,
            TabelaPrecoR tabelaPreco,
            DepositoR deposito,
            ImpressoraR impressora,
            ImpressoraR impressoraProd,
            OperacaoR operacao,
            MoedaR moeda,
            DispositivoR dispositivo,
            long conexaoId,
            PerfilDTO perfil) {
        this.id = id;
        this.nome = nome;
        this.caixa = caixa;
        this.nomeSO = nomeSO;
        this.conta = conta;
        this.estabelecimento = estabelecimento;
        this.ambiente = ambiente;
        this.tabelaPreco = tabelaPreco;
        this.deposito = deposito;
        this.impressora = impressora;
        this.impressoraProd = impressoraProd;
        this.operacao = operacao;
        this.moeda = moeda;
        this.dispositivo = dispositivo;
        this.conexaoId = conexaoId;
        this.perfil = perfil;
    }

    /**
     * Neither isSame nor parse reads this id; both identify the profile through the id of perfil.
     */
    private long id;
    // Nome do perfil
    private String nome;
    // Define se será usado com ou sem caixa
    private boolean caixa;
    // Nome do SO em execução
    private String nomeSO;
    // A conta utilizada pelo perfil
    private ContaR conta;
    // O estabelecimento em atividade
    private EstabelecimentoR estabelecimento;
    // Ambiente em execução
    private AmbienteR ambiente;
    // A tabela de preço para consulta
    private TabelaPrecoR tabelaPreco;
    // O depósito
    private DepositoR deposito;
    // A impressora de cupom
    private ImpressoraR impressora;
    // A impressora de produção
    private ImpressoraR impressoraProd;
    // Operação utilizada
    private OperacaoR operacao;
    // Moeda utilizada
    private MoedaR moeda;
    // Dispositivo em uso
    private DispositivoR dispositivo;
    // Id da conexão
    private long conexaoId;
    // Perfil do servidor
    private PerfilDTO perfil;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getNome() {
        return nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final boolean getCaixa() {
        return caixa;
    }

    public final void setCaixa(boolean caixa) {
        this.caixa = caixa;
    }

    public final String getNomeSO() {
        return nomeSO;
    }

    public final void setNomeSO(String nomeSO) {
        this.nomeSO = nomeSO;
    }

    public final ContaR getConta() {
        return conta;
    }

    public final void setConta(ContaR conta) {
        this.conta = conta;
    }

    public final EstabelecimentoR getEstabelecimento() {
        return estabelecimento;
    }

    public final void setEstabelecimento(EstabelecimentoR estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public final AmbienteR getAmbiente() {
        return ambiente;
    }

    public final void setAmbiente(AmbienteR ambiente) {
        this.ambiente = ambiente;
    }

    public final TabelaPrecoR getTabelaPreco() {
        return tabelaPreco;
    }

    public final void setTabelaPreco(TabelaPrecoR tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public final DepositoR getDeposito() {
        return deposito;
    }

    public final void setDeposito(DepositoR deposito) {
        this.deposito = deposito;
    }

    public final ImpressoraR getImpressora() {
        return impressora;
    }

    public final void setImpressora(ImpressoraR impressora) {
        this.impressora = impressora;
    }

    public final ImpressoraR getImpressoraProd() {
        return impressoraProd;
    }

    public final void setImpressoraProd(ImpressoraR impressoraProd) {
        this.impressoraProd = impressoraProd;
    }

    public final OperacaoR getOperacao() {
        return operacao;
    }

    public final void setOperacao(OperacaoR operacao) {
        this.operacao = operacao;
    }

    public final MoedaR getMoeda() {
        return moeda;
    }

    public final void setMoeda(MoedaR moeda) {
        this.moeda = moeda;
    }

    public final DispositivoR getDispositivo() {
        return dispositivo;
    }

    public final void setDispositivo(DispositivoR dispositivo) {
        this.dispositivo = dispositivo;
    }

    public final long getConexaoId() {
        return conexaoId;
    }

    public final void setConexaoId(long conexaoId) {
        this.conexaoId = conexaoId;
    }

    public final PerfilDTO getPerfil() {
        return perfil;
    }

    public final void setPerfil(PerfilDTO perfil) {
        this.perfil = perfil;
    }

    // null quando este perfil não tem id
    public final Boolean isSame(PerfilConfig compareTo) {
        Long id;
        PerfilDTO perfilDTO = this.perfil;
        Boolean mesmoPerfil = null;
        // The id is assigned inside the condition after perfil has been checked for null, so the
        // getter runs once and the comparison below uses that value.
        if (!(perfilDTO == null || (id = perfilDTO.getId()) == null)) {
            // compareTo itself must not be null, because its perfil field is read directly; only
            // its perfil, or that perfil's id, may be missing.
            PerfilDTO outroPerfil = compareTo.perfil;
            // Long.equals compares values, so ids 7 and 7 held in different objects give TRUE.
            // Comparing 7 against a missing other perfil or a null id gives FALSE, not null.
            mesmoPerfil = Boolean.valueOf(id.equals(outroPerfil == null ? null : outroPerfil.getId()));
        }
        return mesmoPerfil;
    }

    /**
     * Builds a filter from the device id, the server profile id and the given flow.
     * Objects.requireNonNull throws NullPointerException when either id is missing. The device is
     * checked first, so when both are missing the error comes from the device.
     */
    public final CaixaFiltro parse(CaixaFluxo fluxo) {
        DispositivoR dispositivoR = this.dispositivo;
        Long dispositivoId = dispositivoR == null ? null : dispositivoR.getId();
        // Unboxing to long happens only after the null check, so a missing device id fails in
        // requireNonNull on this line.
        long longValue = Objects.requireNonNull(dispositivoId);
        PerfilDTO perfilDTO = this.perfil;
        Long perfilId = perfilDTO == null ? null : perfilDTO.getId();
        return new CaixaFiltro(longValue, Objects.requireNonNull(perfilId), fluxo);
    }
}
