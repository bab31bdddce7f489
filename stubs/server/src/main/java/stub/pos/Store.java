/*
 * Stand-in for the shop's backend server, for tests and local runs (not the real server): the data
 * and the behaviour behind the routes of PosServer. Everything is kept in memory, seeded at start
 * from seed.json on the class path. JSON shapes follow the app's model classes; keys starting with
 * "_" are the server's own and are never sent.
 */
package stub.pos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** A failure the app shows as a message: the HTTP status and the text. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One page of a paged search; numeroPagina is 1-based. */
    static final class Page {
        final JsonArray itens;
        final int numeroPagina;
        final int totalPagina;

        Page(JsonArray itens, int numeroPagina, int totalPagina) {
            this.itens = itens;
            this.numeroPagina = numeroPagina;
            this.totalPagina = totalPagina;
        }
    }

    static final String FORMATO_DATA = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** Item situacao the app uses for a cancelled item (SituacaoEnum.CANCELADO). */
    private static final int CANCELADO = 1;
    /** Charge type of a composition paid at its product's price (TipoCobranca.TOTALMENTE_PAGA). */
    private static final int TOTALMENTE_PAGA = 1;
    private static final int TAMANHO_PAGINA = 10;

    private final Map<String, List<JsonObject>> dados = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<JsonObject> sessoes = new ArrayList<>();
    private final List<JsonObject> vendas = new ArrayList<>();
    private long seq = 1000;
    private long numeroPedido = 0;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> l = lista(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- security

    synchronized JsonObject login(JsonObject u) {
        String nome = txt(u, "nome"), senha = txt(u, "senhaAcesso");
        if (vazio(nome) || vazio(senha)) throw new ApiError(400, "Informe o usuário e a senha.");
        JsonObject usuario = null;
        for (JsonObject x : lista("usuarios")) if (txt(x, "nome").equalsIgnoreCase(nome.trim())) usuario = x;
        if (usuario == null || !senha.equals(txt(usuario, "_senha"))) {
            throw new ApiError(401, "Usuário ou senha inválidos.");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, usuario);
        JsonArray instalacoes = new JsonArray();
        for (JsonElement uuid : arr(usuario.get("_instalacoes"))) instalacoes.add(instalacao(uuid.getAsString()));
        return loginDTO(usuario, token, instalacoes);
    }

    synchronized JsonObject usuario(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Choice of instalacao: it must be one of the user's. The licence stays refused. */
    synchronized JsonObject autenticar(String token, JsonObject a) {
        JsonObject usuario = tokens.get(token);
        String uuid = txt(a, "uuid");
        for (JsonElement e : arr(usuario.get("_instalacoes"))) {
            if (e.getAsString().equals(uuid)) {
                JsonArray escolhida = new JsonArray();
                escolhida.add(instalacao(uuid));
                return loginDTO(usuario, token, escolhida);
            }
        }
        throw new ApiError(400, "Instalação não encontrada para este usuário.");
    }

    private JsonObject instalacao(String uuid) {
        for (JsonObject i : lista("instalacoes")) if (uuid.equals(txt(i, "uuid"))) return saida(i);
        throw new ApiError(404, "Instalação não encontrada.");
    }

    private static JsonObject loginDTO(JsonObject usuario, String token, JsonArray instalacoes) {
        JsonObject r = new JsonObject();
        r.addProperty("usuario", txt(usuario, "nome"));
        r.addProperty("token", token);
        r.add("instalacoes", instalacoes);
        r.addProperty("licenciado", false);
        r.addProperty("nome", txt(usuario, "_nomeCompleto"));
        return r;
    }

    synchronized JsonObject salvarPerfil(JsonObject c) {
        String nome = txt(c, "nome");
        if (vazio(nome)) throw new ApiError(400, "Informe o nome do perfil.");
        List<Long> dispositivos = new ArrayList<>();
        for (JsonElement pd : arr(c.get("perfilDispositivos"))) {
            dispositivos.add(id(exigir("dispositivos", ref(obj(pd), "dispositivo"), "Dispositivo não encontrado.")));
        }
        String codigo = txt(c, "codigo");
        JsonObject perfil = id(c) == 0 ? null : achar("perfis", id(c));
        for (JsonObject p : lista("perfis")) if (perfil == null && codigo != null && codigo.equals(txt(p, "_codigo"))) perfil = p;
        for (JsonObject p : lista("perfis")) {
            if (p != perfil && normal(txt(p, "nome")).equals(normal(nome))) {
                throw new ApiError(400, "Já existe um perfil com este nome.");
            }
        }
        if (perfil == null) {
            perfil = new JsonObject();
            perfil.addProperty("id", ++seq);
            lista("perfis").add(perfil);
        }
        perfil.addProperty("nome", nome.trim());
        perfil.addProperty("_codigo", vazio(codigo) ? UUID.randomUUID().toString() : codigo);
        JsonObject pd = new JsonObject();
        pd.addProperty("nomeSo", dispositivos.isEmpty() ? "" : txt(achar("dispositivos", dispositivos.get(0)), "nome"));
        perfil.add("perfilDispositivo", pd);
        JsonArray ids = new JsonArray();
        dispositivos.forEach(ids::add);
        perfil.add("_dispositivos", ids);
        JsonObject r = c.deepCopy();
        r.add("id", perfil.get("id"));
        r.add("codigo", perfil.get("_codigo"));
        r.addProperty("nome", nome.trim());
        return r;
    }

    // ---------------------------------------------------------------- look-ups

    /** A .../consulta search: text filter on nome/codigo when the filter has nome, then paging. */
    synchronized Page consulta(String tipo, JsonObject usuario, JsonObject filtro) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : lista(tipo)) {
            if (tipo.equals("estabelecimentos") && ref(o, "_empresa") != ref(usuario, "_empresa")) continue;
            if (contem(o, txt(filtro, "nome"))) r.add(saida(o));
        }
        return paginar(r, filtro);
    }

    synchronized JsonArray clientes() {
        JsonArray r = new JsonArray();
        for (JsonObject p : lista("pessoas")) if (bool(p, "_cliente")) r.add(saida(p));
        return r;
    }

    synchronized JsonArray formasPorEspecie(JsonElement corpo) {
        Set<Integer> especies = new HashSet<>();
        for (JsonElement e : arr(corpo)) especies.add(e.getAsInt());
        JsonArray r = new JsonArray();
        for (JsonObject f : lista("formasPagamento")) {
            if (especies.isEmpty() || especies.contains(inteiro(f, "especie"))) r.add(saida(f));
        }
        return r;
    }

    synchronized JsonArray modalidadesComAtendimento() {
        JsonArray r = new JsonArray();
        for (JsonObject m : lista("modalidades")) {
            for (JsonObject a : lista("atendimentos")) {
                if (ref(a, "_modalidade") == id(m)) {
                    r.add(saida(m));
                    break;
                }
            }
        }
        return r;
    }

    synchronized JsonObject modalidadePadrao() {
        for (JsonObject m : lista("modalidades")) if (bool(m, "_padrao")) return saida(m);
        throw new ApiError(404, "Nenhuma modalidade padrão cadastrada.");
    }

    synchronized JsonPrimitive imprimirTeste(long id) {
        return new JsonPrimitive(bool(exigir("impressoras", id, "Impressora não encontrada."), "_ativo"));
    }

    // ---------------------------------------------------------------- catalogue

    synchronized JsonArray grupos(long estabelecimento) {
        exigir("estabelecimentos", estabelecimento, "Estabelecimento não encontrado.");
        JsonArray r = new JsonArray();
        for (JsonObject g : lista("grupos")) if (temId(g.get("_estabelecimentos"), estabelecimento)) r.add(entidade(g, "grupo"));
        return r;
    }

    /** Products sold in the establishment, of the group (all groups when none), priced by the table. */
    synchronized Page produtosVenda(JsonObject f) {
        long est = ref(f, "estabelecimento"), grupo = ref(f, "grupo"), tab = ref(f, "tabelaPreco");
        if (est == 0) throw new ApiError(400, "Informe o estabelecimento.");
        exigir("estabelecimentos", est, "Estabelecimento não encontrado.");
        if (grupo != 0) exigir("grupos", grupo, "Grupo de produto não encontrado.");
        JsonObject tabela = tab == 0 ? null : exigir("tabelasPreco", tab, "Tabela de preço não encontrada.");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : lista("produtos")) {
            JsonObject g = achar("grupos", ref(p, "_grupo"));
            if (g == null || !temId(g.get("_estabelecimentos"), est)) continue;
            if ((grupo == 0 || id(g) == grupo) && contem(p, txt(f, "nome"))) r.add(produto(p, tabela));
        }
        return paginar(r, f);
    }

    /** The assembly steps of a product, each with the products that may go in it. */
    synchronized JsonObject etapasMontagem(long produtoId) {
        JsonObject p = exigir("produtos", produtoId, "Produto não encontrado.");
        JsonArray etapas = arr(p.get("_etapas"));
        if (etapas.size() == 0) throw new ApiError(400, "O produto " + txt(p, "nome") + " não é de montagem.");
        JsonArray r = new JsonArray();
        for (int i = 0; i < etapas.size(); i++) {
            JsonObject e = etapas.get(i).getAsJsonObject(), etapa = new JsonObject();
            etapa.addProperty("id", produtoId * 100 + i + 1);
            etapa.add("nome", e.get("nome"));
            etapa.addProperty("ordem", i + 1);
            JsonArray itens = new JsonArray();
            JsonArray origem = arr(e.get("itens"));
            for (int j = 0; j < origem.size(); j++) {
                JsonObject x = origem.get(j).getAsJsonObject();
                JsonObject prod = produto(exigir("produtos", ref(x, "produto"), "Produto não encontrado."), null);
                JsonObject c = new JsonObject();
                c.addProperty("uuid", UUID.randomUUID().toString());
                c.addProperty("status", 0);
                c.addProperty("ordem", j + 1);
                for (String k : new String[]{"quantidadeMinima", "quantidadeMaxima", "tipoCobranca"}) c.add(k, x.get(k));
                c.addProperty("quantidadeMinimaCobranca", 0);
                c.addProperty("valorUnitario", dinheiro(num(x, "valorUnitario")));
                for (String k : new String[]{"valorBruto", "valorLiquido", "quantidade", "quantidadeTotal",
                        "quantidadeSaldo", "acrescimo", "desconto"}) c.addProperty(k, 0);
                c.add("produto", prod);
                c.add("produtoUnidadeMedidaFator", prod.get("produtoUnidadeMedidaFator"));
                c.add("unidadeMedida", prod.get("unidadeMedida"));
                c.addProperty("fator", 1.0);
                c.addProperty("situacao", 0);
                itens.add(c);
            }
            etapa.add("itens", itens);
            r.add(etapa);
        }
        JsonObject dto = new JsonObject();
        dto.add("produto", produto(p, null));
        dto.add("etapas", r);
        return dto;
    }

    private JsonObject produto(JsonObject p, JsonObject tabela) {
        JsonObject r = entidade(p, "produto");
        BigDecimal preco = num(p, "preco");
        if (tabela != null) {
            JsonObject precos = obj(p.get("_precos"));
            String t = String.valueOf(id(tabela));
            preco = precos.has(t) ? precos.get(t).getAsBigDecimal() : preco.multiply(num(tabela, "_fator"));
        }
        r.addProperty("preco", dinheiro(preco));
        long un = ref(p, "_unidade");
        r.add("unidadeMedida", saida(exigir("unidades", un == 0 ? 1 : un, "Unidade de medida não encontrada.")));
        JsonObject fator = new JsonObject();
        fator.addProperty("id", id(p));
        fator.addProperty("status", 0);
        fator.addProperty("fator", 1.0);
        fator.addProperty("padrao", true);
        r.add("produtoUnidadeMedidaFator", fator);
        r.addProperty("fator", 1.0);
        if (!r.has("montagem")) r.addProperty("montagem", false);
        return r;
    }

    // ---------------------------------------------------------------- atendimentos and sale orders

    synchronized Page atendimentosDaModalidade(JsonObject f) {
        long modalidade = ref(f, "modalidade");
        if (modalidade == 0) throw new ApiError(400, "Informe a modalidade.");
        exigir("modalidades", modalidade, "Modalidade não encontrada.");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject a : lista("atendimentos")) if (ref(a, "_modalidade") == modalidade) r.add(resumo(a));
        return paginar(r, f);
    }

    /** Every atendimento but the given one: the possible destinations of a transfer. */
    synchronized JsonArray outrosAtendimentos(long id) {
        exigir("atendimentos", id, "Atendimento não encontrado.");
        JsonArray r = new JsonArray();
        for (JsonObject a : lista("atendimentos")) if (id(a) != id) r.add(resumo(a));
        return r;
    }

    synchronized JsonObject atendimento(long id) {
        return completo(exigir("atendimentos", id, "Atendimento não encontrado."));
    }

    /** Saves changes the app made on an atendimento: identificador and its orders' items (cancelled ones). */
    synchronized JsonObject atualizarAtendimento(long id, JsonObject corpo) {
        JsonObject a = exigir("atendimentos", id, "Atendimento não encontrado.");
        if (!vazio(txt(corpo, "identificador"))) a.add("identificador", corpo.get("identificador"));
        JsonObject oc = obj(a.get("_ocupacao"));
        JsonArray pedidos = arr(oc.get("pedidosDeVenda"));
        for (JsonElement e : arr(obj(corpo.get("ocupacao")).get("pedidosDeVenda"))) {
            JsonObject novo = e.getAsJsonObject();
            int i = indice(pedidos, id(novo));
            if (i < 0) throw new ApiError(400, "O pedido " + txt(novo, "codigo") + " não está neste atendimento.");
            JsonObject pedido = pedidos.get(i).getAsJsonObject();
            for (JsonElement ie : arr(novo.get("pedidoVendaItens"))) {
                JsonObject item = ie.getAsJsonObject();
                for (JsonElement se : arr(pedido.get("pedidoVendaItens"))) {
                    JsonObject salvo = se.getAsJsonObject();
                    if ((id(item) != 0 && id(item) == id(salvo)) || (id(item) == 0 && eq(txt(item, "uuid"), txt(salvo, "uuid")))) {
                        for (String k : new String[]{"situacao", "status", "observacao", "quantidade"}) {
                            if (item.has(k) && !item.get(k).isJsonNull()) salvo.add(k, item.get(k));
                        }
                    }
                }
            }
            pedidos.set(i, pedido(pedido));
        }
        return completo(a);
    }

    /** Moves the whole occupation of one atendimento to another (joining it to the orders already there). */
    synchronized JsonObject transferirAtendimento(long origem, long destino) {
        if (origem == destino) throw new ApiError(400, "Escolha um atendimento diferente do de origem.");
        JsonObject a = exigir("atendimentos", origem, "Atendimento de origem não encontrado.");
        JsonObject b = exigir("atendimentos", destino, "Atendimento de destino não encontrado.");
        if (!a.has("_ocupacao")) throw new ApiError(400, "O atendimento " + txt(a, "identificador") + " está livre.");
        if (b.has("_ocupacao")) {
            arr(b.getAsJsonObject("_ocupacao").get("pedidosDeVenda")).addAll(arr(a.getAsJsonObject("_ocupacao").get("pedidosDeVenda")));
        } else {
            b.add("_ocupacao", a.get("_ocupacao"));
        }
        a.remove("_ocupacao");
        return resumo(b);
    }

    /** Moves the chosen orders from the origin atendimento to the destination; returns the origin. */
    synchronized JsonObject transferirPedidos(JsonObject dto) {
        long origem = ref(dto, "origem"), destino = id(dto.get("destinoId"));
        if (origem == destino) throw new ApiError(400, "Escolha um atendimento diferente do de origem.");
        JsonObject a = exigir("atendimentos", origem, "Atendimento de origem não encontrado.");
        JsonObject b = exigir("atendimentos", destino, "Atendimento de destino não encontrado.");
        JsonArray escolhidos = arr(dto.get("pedidosVendas"));
        if (escolhidos.size() == 0) throw new ApiError(400, "Selecione ao menos um pedido.");
        JsonArray deA = arr(obj(a.get("_ocupacao")).get("pedidosDeVenda"));
        List<Integer> indices = new ArrayList<>();
        for (JsonElement e : escolhidos) {
            int i = indice(deA, id(e));
            if (i < 0) throw new ApiError(400, "O pedido " + txt(obj(e), "codigo") + " não é do atendimento de origem.");
            if (!indices.contains(i)) indices.add(i);
        }
        JsonArray deB = arr(ocupacao(b).get("pedidosDeVenda"));
        indices.sort(null);
        for (int k = indices.size() - 1; k >= 0; k--) deB.add(deA.remove((int) indices.get(k)));
        if (deA.size() == 0) a.remove("_ocupacao");
        return completo(a);
    }

    /** Saves an order left open on an atendimento, which then shows as occupied. */
    synchronized JsonObject salvarPedidoAberto(JsonObject p, long atendimentoId) {
        JsonObject a = exigir("atendimentos", atendimentoId, "Atendimento não encontrado.");
        JsonObject pedido = pedido(p);
        JsonArray pedidos = arr(ocupacao(a).get("pedidosDeVenda"));
        int i = indice(pedidos, id(pedido));
        if (i < 0) pedidos.add(pedido);
        else pedidos.set(i, pedido);
        return resumoPedido(pedido);
    }

    /** Saves a closed sale: payments must cover it; with a cash session they become its movements. */
    synchronized JsonObject salvarVenda(JsonObject p) {
        return resumoPedido(concluir(pedido(p)));
    }

    /** Closes an atendimento: its orders become one sale, paid with the payments given; the table is freed. */
    synchronized JsonObject encerrarAtendimento(JsonObject e) {
        JsonObject a = exigir("atendimentos", ref(e, "atendimento"), "Atendimento não encontrado.");
        if (!a.has("_ocupacao")) throw new ApiError(400, "O atendimento " + txt(a, "identificador") + " está livre.");
        JsonArray pedidos = arr(a.getAsJsonObject("_ocupacao").get("pedidosDeVenda"));
        JsonObject venda = pedidos.get(0).getAsJsonObject().deepCopy();
        JsonArray itens = new JsonArray(), pagamentos = new JsonArray();
        BigDecimal desconto = BigDecimal.ZERO, acrescimo = BigDecimal.ZERO;
        for (JsonElement pe : pedidos) {
            JsonObject p = pe.getAsJsonObject();
            itens.addAll(arr(p.get("pedidoVendaItens")));
            pagamentos.addAll(arr(p.get("pedidoVendaPagamentos")));
            desconto = desconto.add(num(p, "desconto"));
            acrescimo = acrescimo.add(num(p, "acrescimo"));
        }
        pagamentos.addAll(arr(e.get("pagamentos")));
        venda.remove("id");
        venda.remove("codigo");
        venda.addProperty("uuid", UUID.randomUUID().toString());
        venda.add("pedidoVendaItens", itens.deepCopy());
        venda.add("pedidoVendaPagamentos", pagamentos.deepCopy());
        venda.addProperty("desconto", desconto);
        venda.addProperty("acrescimo", acrescimo);
        venda.addProperty("emissao", agora());
        for (String k : new String[]{"impressora", "sessao"}) {
            venda.remove(k);
            if (ref(e, k) != 0) venda.add(k, e.get(k));
        }
        venda = concluir(pedido(venda));
        a.remove("_ocupacao");
        return venda;
    }

    private JsonObject concluir(JsonObject venda) {
        JsonArray pagamentos = arr(venda.get("pedidoVendaPagamentos"));
        if (pagamentos.size() == 0) throw new ApiError(400, "Informe a forma de pagamento.");
        BigDecimal pago = BigDecimal.ZERO, troco = BigDecimal.ZERO;
        for (JsonElement e : pagamentos) {
            pago = pago.add(num(obj(e), "valor"));
            troco = troco.add(num(obj(e), "valorTroco"));
        }
        if (pago.compareTo(num(venda, "valorLiquido")) < 0) {
            throw new ApiError(400, "O pagamento (" + dinheiro(pago) + ") não cobre o total da venda (" + num(venda, "valorLiquido") + ").");
        }
        venda.addProperty("troco", dinheiro(troco));
        JsonObject sessao = null;
        if (ref(venda, "sessao") != 0) sessao = sessaoAberta(ref(venda, "sessao"));
        vendas.add(venda);
        if (sessao != null) {
            for (JsonElement e : pagamentos) {
                JsonObject pg = obj(e);
                if (num(pg, "valor").signum() <= 0) continue;
                JsonObject forma = achar("formasPagamento", ref(pg, "formaPagamento"));
                movimento(sessao, "VENDA", true, num(pg, "valor"), forma, pg.get("conta"), null, "Venda " + txt(venda, "codigo"));
            }
        }
        return venda;
    }

    /** Checks an order from the app, gives ids to it, its items and payments, and works out its totals. */
    private JsonObject pedido(JsonObject p) {
        JsonObject r = p.deepCopy();
        r.remove("ocupacao");
        novoId(r);
        for (String k : new String[]{"inclusao", "emissao", "previsao"}) r.addProperty(k, data(r.get(k)));
        JsonArray itens = arr(r.get("pedidoVendaItens"));
        if (itens.size() == 0) throw new ApiError(400, "O pedido não tem itens.");
        BigDecimal bruto = BigDecimal.ZERO, descontoItens = BigDecimal.ZERO;
        for (JsonElement e : itens) {
            JsonObject i = e.getAsJsonObject();
            JsonObject prod = exigir("produtos", ref(i, "produto"), "Produto não encontrado.");
            if (vazio(txt(obj(i.get("produto")), "nome"))) i.add("produto", produto(prod, null));
            if (num(i, "quantidade").signum() <= 0) throw new ApiError(400, "Quantidade inválida para " + txt(prod, "nome") + ".");
            novoId(i);
            for (JsonElement c : arr(i.get("pedidoVendaItemComposicoes"))) {
                exigir("produtos", ref(obj(c), "produto"), "Produto da montagem não encontrado.");
                novoId(obj(c));
            }
            BigDecimal total = totalItem(i);
            i.addProperty("valorBruto", total);
            i.addProperty("valorLiquido", dinheiro(total.subtract(num(i, "desconto"))));
            if (inteiro(i, "status") != 0) continue;
            descontoItens = descontoItens.add(num(i, "desconto"));
            if (inteiro(i, "situacao") != CANCELADO) bruto = bruto.add(total);
        }
        for (JsonElement e : arr(r.get("pedidoVendaPagamentos"))) {
            exigir("formasPagamento", ref(obj(e), "formaPagamento"), "Forma de pagamento não encontrada.");
            if (ref(obj(e), "conta") != 0) exigir("contas", ref(obj(e), "conta"), "Conta não encontrada.");
            novoId(obj(e));
        }
        BigDecimal desconto = descontoItens.signum() > 0 ? descontoItens : num(r, "desconto");
        r.addProperty("valorBruto", dinheiro(bruto));
        r.addProperty("desconto", dinheiro(desconto));
        r.addProperty("valorLiquido", dinheiro(bruto.subtract(desconto).add(num(r, "acrescimo"))));
        if (vazio(txt(r, "codigo"))) r.addProperty("codigo", String.format("%06d", ++numeroPedido));
        return r;
    }

    /** Unit value times quantity, plus the compositions charged as extras (as the app's PedidoVendaItem). */
    private static BigDecimal totalItem(JsonObject i) {
        BigDecimal total = num(i, "valorUnitario").multiply(num(i, "quantidade"));
        for (JsonElement e : arr(i.get("pedidoVendaItemComposicoes"))) {
            JsonObject c = obj(e);
            int tipo = inteiro(c, "tipoCobranca");
            BigDecimal unitario = num(c, "valorUnitario");
            if (tipo == TOTALMENTE_PAGA) unitario = num(obj(c.get("produto")), "preco");
            else if (tipo != 0 || unitario.signum() <= 0) continue;
            total = total.add(unitario.multiply(num(c, "quantidade")));
        }
        return dinheiro(total);
    }

    private static JsonObject resumoPedido(JsonObject p) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "codigo", "situacao", "emissao", "valorBruto", "desconto", "acrescimo", "valorLiquido", "troco"}) {
            if (p.has(k)) r.add(k, p.get(k));
        }
        return r;
    }

    private JsonObject ocupacao(JsonObject a) {
        if (!a.has("_ocupacao")) {
            JsonObject oc = new JsonObject();
            oc.addProperty("id", ++seq);
            oc.addProperty("status", 0);
            oc.addProperty("uuid", UUID.randomUUID().toString());
            oc.addProperty("codigo", String.valueOf(seq));
            oc.addProperty("situacao", 100);
            oc.add("pedidosDeVenda", new JsonArray());
            a.add("_ocupacao", oc);
        }
        return a.getAsJsonObject("_ocupacao");
    }

    private static JsonObject resumo(JsonObject a) {
        JsonObject r = new JsonObject();
        r.add("id", a.get("id"));
        r.add("codigo", a.get("codigo"));
        r.add("identificador", a.get("identificador"));
        r.addProperty("ocupado", a.has("_ocupacao") ? 1 : 0);
        return r;
    }

    private static JsonObject completo(JsonObject a) {
        JsonObject r = entidade(a, "atendimento");
        BigDecimal total = BigDecimal.ZERO, pago = BigDecimal.ZERO;
        if (a.has("_ocupacao")) {
            JsonObject oc = a.getAsJsonObject("_ocupacao").deepCopy();
            for (JsonElement e : arr(oc.get("pedidosDeVenda"))) {
                total = total.add(num(obj(e), "valorLiquido"));
                for (JsonElement pg : arr(obj(e).get("pedidoVendaPagamentos"))) pago = pago.add(num(obj(pg), "valor"));
            }
            r.add("ocupacao", oc);
        }
        r.addProperty("total", dinheiro(total));
        r.addProperty("totalPago", dinheiro(pago));
        return r;
    }

    // ---------------------------------------------------------------- cash session

    /** The open session of the profile; without one, a blank session (no id, no data) to be opened. */
    synchronized JsonObject sessaoAtiva(JsonObject f) {
        exigir("dispositivos", id(f.get("dispositivoId")), "Dispositivo não encontrado.");
        JsonObject perfil = exigir("perfis", id(f.get("perfilId")), "Perfil não encontrado.");
        String fluxo = txt(f, "fluxo");
        boolean lancamento = Arrays.asList("30", "40", "50", "SANGRIA", "SUPRIMENTO", "LANCAMENTO").contains(fluxo);
        for (JsonObject s : sessoes) if (ref(s, "perfil") == id(perfil) && bool(s, "_aberta")) return sessao(s, lancamento);
        JsonObject r = new JsonObject();
        r.addProperty("nome", "Nova sessão");
        r.addProperty("codigo", UUID.randomUUID().toString());
        r.add("perfil", reduzido(perfil));
        r.add("moeda", reduzido(lista("moedas").get(0)));
        r.addProperty("saldoInicial", 0);
        r.addProperty("totalMovimentos", 0);
        r.add("valores", valores(null, true));
        r.add("movimentos", new JsonArray());
        r.addProperty("fechar", false);
        return r;
    }

    synchronized JsonObject abrirSessao(JsonObject c) {
        JsonObject perfil = exigir("perfis", ref(c, "perfil"), "Perfil não encontrado.");
        if (ref(c, "turno") == 0) throw new ApiError(400, "Informe o turno.");
        JsonObject turno = exigir("turnos", ref(c, "turno"), "Turno não encontrado.");
        for (JsonObject s : sessoes) {
            if (ref(s, "perfil") == id(perfil) && bool(s, "_aberta")) {
                throw new ApiError(400, "Já existe uma sessão de caixa aberta para o perfil " + txt(perfil, "nome") + ".");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", ++seq);
        s.addProperty("nome", "Sessão " + seq);
        s.addProperty("codigo", vazio(txt(c, "codigo")) ? UUID.randomUUID().toString() : txt(c, "codigo"));
        s.addProperty("data", agora());
        s.add("perfil", reduzido(perfil));
        s.add("turno", reduzido(turno));
        copiarRef(c, s, "estabelecimento", "estabelecimentos", "Estabelecimento não encontrado.");
        copiarRef(c, s, "contaOrigem", "contas", "Conta não encontrada.");
        copiarRef(c, s, "contaDestino", "contas", "Conta não encontrada.");
        copiarRef(c, s, "impressora", "impressoras", "Impressora não encontrada.");
        if (!copiarRef(c, s, "moeda", "moedas", "Moeda não encontrada.")) s.add("moeda", reduzido(lista("moedas").get(0)));
        if (!vazio(txt(c, "observacao"))) s.add("observacao", c.get("observacao"));
        s.addProperty("_aberta", true);
        s.add("_movimentos", new JsonArray());
        int n = lancar(s, c, "ABRIR", true, "Abertura", c.get("contaOrigem"));
        if (n == 0 && num(c, "saldoInicial").signum() > 0) {
            for (JsonObject f : lista("formasPagamento")) {
                if (inteiro(f, "especie") == 1) {
                    movimento(s, "ABRIR", true, num(c, "saldoInicial"), f, c.get("contaOrigem"), null, "Abertura");
                    break;
                }
            }
        }
        sessoes.add(s);
        return sessao(s, false);
    }

    synchronized JsonObject suprimento(JsonObject c) {
        JsonObject s = sessaoAberta(id(c));
        if (lancar(s, c, "SUPRIMENTO", true, "Suprimento", c.get("contaOrigem")) == 0) {
            throw new ApiError(400, "Informe ao menos um valor.");
        }
        return movimentoDe(s, c);
    }

    synchronized JsonObject sangria(JsonObject c) {
        JsonObject s = sessaoAberta(id(c));
        if (lancar(s, c, "SANGRIA", false, "Sangria", c.get("contaDestino")) == 0) {
            throw new ApiError(400, "Informe ao menos um valor.");
        }
        return movimentoDe(s, c);
    }

    /**
     * The reply to a supply, withdrawal or entry, as the app prints it: the session's own fields with
     * the request's accounts, memo, natureza and values.
     */
    private JsonObject movimentoDe(JsonObject s, JsonObject c) {
        JsonObject r = sessao(s, false);
        for (String k : new String[]{"contaOrigem", "contaDestino", "observacao", "natureza", "valores"}) {
            r.remove(k);
            if (c.has(k)) r.add(k, c.get(k));
        }
        return r;
    }

    /** The position of a session (open or closed), checking the printer it is to go to. */
    synchronized JsonObject posicao(long id, JsonObject impressora) {
        JsonObject s = null;
        for (JsonObject x : sessoes) if (id(x) == id) s = x;
        if (s == null) throw new ApiError(404, "Sessão de caixa não encontrada.");
        if (ref(impressora, "id") != 0) {
            JsonObject imp = exigir("impressoras", ref(impressora, "id"), "Impressora não encontrada.");
            if (!bool(imp, "_ativo")) throw new ApiError(400, "A impressora " + txt(imp, "nome") + " está inativa.");
        }
        return sessao(s, false);
    }

    /** Closes the session: each form's balance leaves to the destination account. */
    synchronized JsonObject fecharSessao(JsonObject c) {
        JsonObject s = sessaoAberta(id(c));
        JsonElement conta = ref(c, "contaDestino") != 0 ? c.get("contaDestino") : s.get("contaDestino");
        if (ref(c, "contaDestino") != 0) copiarRef(c, s, "contaDestino", "contas", "Conta não encontrada.");
        for (JsonObject f : lista("formasPagamento")) {
            BigDecimal saldo = saldo(s, id(f));
            if (saldo.signum() > 0) movimento(s, "FECHAR", false, saldo, f, conta, txt(c, "observacao"), "Fechamento");
        }
        s.addProperty("_aberta", false);
        s.addProperty("_fechamento", agora());
        return sessao(s, false);
    }

    private JsonObject sessaoAberta(long id) {
        if (id == 0) throw new ApiError(400, "Informe a sessão de caixa.");
        for (JsonObject s : sessoes) {
            if (id(s) != id) continue;
            if (!bool(s, "_aberta")) throw new ApiError(400, "A sessão de caixa " + txt(s, "nome") + " já está fechada.");
            return s;
        }
        throw new ApiError(404, "Sessão de caixa não encontrada.");
    }

    /** Records the values (valor per form) of a request; natureza, when sent, decides in or out. */
    private int lancar(JsonObject s, JsonObject c, String tipo, boolean entrada, String nome, JsonElement conta) {
        String natureza = txt(c, "natureza");
        if (natureza != null && !tipo.equals("ABRIR")) {
            entrada = "1".equals(natureza);
            nome = "Lançamento";
            tipo = "LANCAMENTO";
        }
        List<JsonObject> formas = new ArrayList<>();
        List<BigDecimal> valores = new ArrayList<>();
        for (JsonElement e : arr(c.get("valores"))) {
            BigDecimal valor = num(obj(e), "valor");
            if (valor.signum() <= 0) continue;
            JsonObject f = exigir("formasPagamento", ref(obj(e), "formaPagamento"), "Forma de pagamento não encontrada.");
            if (!entrada && saldo(s, id(f)).compareTo(valor) < 0) {
                throw new ApiError(400, "Saldo insuficiente em " + txt(f, "nome") + " (" + saldo(s, id(f)) + ").");
            }
            formas.add(f);
            valores.add(valor);
        }
        for (int i = 0; i < formas.size(); i++) {
            movimento(s, tipo, entrada, valores.get(i), formas.get(i), conta, txt(c, "observacao"), nome);
        }
        return formas.size();
    }

    private void movimento(JsonObject s, String tipo, boolean entrada, BigDecimal valor, JsonObject forma,
                           JsonElement conta, String observacao, String nome) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ++seq);
        m.addProperty("nome", nome);
        m.addProperty("natureza", entrada ? "1" : "-1");
        m.addProperty("situacao", "ATIVO");
        m.addProperty("movimento", agora());
        m.addProperty("valor", dinheiro(valor));
        if (forma != null) m.add("formaPagamento", saida(forma));
        if (id(conta) != 0) m.add("conta", reduzido(exigir("contas", id(conta), "Conta não encontrada.")));
        if (!vazio(observacao)) m.addProperty("observacao", observacao);
        m.addProperty("_tipo", tipo);
        s.getAsJsonArray("_movimentos").add(m);
    }

    /** Balance of a form in the session, closing movements left out. */
    private static BigDecimal saldo(JsonObject s, long forma) {
        BigDecimal r = BigDecimal.ZERO;
        for (JsonElement e : arr(s == null ? null : s.get("_movimentos"))) {
            JsonObject m = obj(e);
            if ("FECHAR".equals(txt(m, "_tipo")) || ref(m, "formaPagamento") != forma) continue;
            r = "1".equals(txt(m, "natureza")) ? r.add(num(m, "valor")) : r.subtract(num(m, "valor"));
        }
        return dinheiro(r);
    }

    /**
     * The session as the app reads it. saldoInicial is what came in at opening, totalMovimentos the
     * net of everything after it; valores hold the balance per form, or zeros to be filled in when
     * the app asks for a supply, withdrawal or entry.
     */
    private JsonObject sessao(JsonObject s, boolean zerar) {
        JsonObject r = saida(s);
        BigDecimal inicial = BigDecimal.ZERO, total = BigDecimal.ZERO;
        for (JsonElement e : s.getAsJsonArray("_movimentos")) {
            JsonObject m = obj(e);
            String tipo = txt(m, "_tipo");
            BigDecimal v = "1".equals(txt(m, "natureza")) ? num(m, "valor") : num(m, "valor").negate();
            if ("ABRIR".equals(tipo)) inicial = inicial.add(v);
            else if (!"FECHAR".equals(tipo)) total = total.add(v);
        }
        r.addProperty("saldoInicial", dinheiro(inicial));
        r.addProperty("totalMovimentos", dinheiro(total));
        r.add("movimentos", saida(s.getAsJsonArray("_movimentos")));
        r.add("valores", valores(s, zerar));
        String hoje = agora().substring(0, 10);
        r.addProperty("fechar", bool(s, "_aberta") && txt(s, "data").substring(0, 10).compareTo(hoje) < 0);
        return r;
    }

    private JsonArray valores(JsonObject s, boolean zerar) {
        JsonArray r = new JsonArray();
        for (JsonObject f : lista("formasPagamento")) {
            BigDecimal saldo = zerar ? BigDecimal.ZERO : saldo(s, id(f));
            JsonObject v = reduzido(f);
            v.addProperty("valor", dinheiro(saldo));
            v.addProperty("valorInformado", dinheiro(saldo));
            v.addProperty("valorDiferenca", dinheiro(BigDecimal.ZERO));
            v.add("formaPagamento", saida(f));
            r.add(v);
        }
        return r;
    }

    /** Copies a reference ({id,nome}) checked against the stored data; false when the request has none. */
    private boolean copiarRef(JsonObject de, JsonObject para, String campo, String tipo, String erro) {
        if (ref(de, campo) == 0) return false;
        para.add(campo, reduzido(exigir(tipo, ref(de, campo), erro)));
        return true;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> lista(String tipo) {
        return dados.computeIfAbsent(tipo, k -> new ArrayList<>());
    }

    private JsonObject achar(String tipo, long id) {
        for (JsonObject o : lista(tipo)) if (id(o) == id) return o;
        return null;
    }

    private JsonObject exigir(String tipo, long id, String erro) {
        JsonObject o = id == 0 ? null : achar(tipo, id);
        if (o == null) throw new ApiError(404, erro);
        return o;
    }

    private void novoId(JsonObject o) {
        if (id(o) == 0) o.addProperty("id", ++seq);
        if (!o.has("status") || o.get("status").isJsonNull()) o.addProperty("status", 0);
        if (vazio(txt(o, "uuid"))) o.addProperty("uuid", UUID.randomUUID().toString());
    }

    static Page paginar(List<JsonObject> todos, JsonObject filtro) {
        int tamanho = inteiro(filtro, "tamanhoPagina");
        if (tamanho < 1 || tamanho > 100) tamanho = TAMANHO_PAGINA;
        int pagina = Math.max(1, inteiro(filtro, "numeroPagina"));
        int total = Math.max(1, (todos.size() + tamanho - 1) / tamanho);
        JsonArray itens = new JsonArray();
        for (int i = (pagina - 1) * tamanho; i < Math.min(todos.size(), pagina * tamanho); i++) itens.add(todos.get(i));
        return new Page(itens, pagina, total);
    }

    /** A copy for the app: keys starting with "_" are the server's own. */
    static <T extends JsonElement> T saida(T e) {
        if (e.isJsonObject()) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().startsWith("_")) c.add(x.getKey(), saida(x.getValue()));
            }
            @SuppressWarnings("unchecked") T t = (T) c;
            return t;
        }
        if (e.isJsonArray()) {
            JsonArray c = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) c.add(saida(x));
            @SuppressWarnings("unchecked") T t = (T) c;
            return t;
        }
        return e;
    }

    /** A full record (EntidadeBase): id, status and a uuid that stays the same for the same record. */
    private static JsonObject entidade(JsonObject o, String tipo) {
        JsonObject r = saida(o);
        r.addProperty("status", 0);
        r.addProperty("uuid", UUID.nameUUIDFromBytes((tipo + id(o)).getBytes(StandardCharsets.UTF_8)).toString());
        return r;
    }

    private static JsonObject reduzido(JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add("nome", o.get("nome"));
        return r;
    }

    /** Id of a record, of a reference object or of a bare number; 0 when there is none. */
    static long id(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonPrimitive()) return e.getAsLong();
        if (!e.isJsonObject()) return 0;
        JsonElement i = e.getAsJsonObject().get("id");
        return i == null || i.isJsonNull() ? 0 : i.getAsLong();
    }

    static long ref(JsonObject o, String campo) {
        return o == null ? 0 : id(o.get(campo));
    }

    private static boolean temId(JsonElement lista, long id) {
        for (JsonElement e : arr(lista)) if (e.getAsLong() == id) return true;
        return false;
    }

    private static int indice(JsonArray a, long id) {
        for (int i = 0; i < a.size(); i++) if (id != 0 && id(a.get(i)) == id) return i;
        return -1;
    }

    static String txt(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static BigDecimal num(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    static int inteiro(JsonObject o, String campo) {
        JsonElement e = o == null ? null : o.get(campo);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static BigDecimal dinheiro(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static String normal(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static boolean contem(JsonObject o, String termo) {
        return vazio(termo) || normal(txt(o, "nome")).contains(normal(termo)) || normal(txt(o, "codigo")).contains(normal(termo));
    }

    static String agora() {
        return new SimpleDateFormat(FORMATO_DATA).format(new Date());
    }

    /** A date as the app sends it (the API text, or Gson's plain Calendar object) in the API format. */
    private static String data(JsonElement e) {
        if (e == null || e.isJsonNull()) return agora();
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject c = e.getAsJsonObject();
        Calendar cal = new GregorianCalendar(inteiro(c, "year"), inteiro(c, "month"), inteiro(c, "dayOfMonth"),
                inteiro(c, "hourOfDay"), inteiro(c, "minute"), inteiro(c, "second"));
        return new SimpleDateFormat(FORMATO_DATA).format(cal.getTime());
    }
}
