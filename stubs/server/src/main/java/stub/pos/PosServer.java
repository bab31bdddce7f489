/*
 * Stand-in for the shop's backend server, for tests and local runs (not the real server): a small
 * HTTP server on 127.0.0.1 that answers the app's REST API (app.data.remote.api.PosApi) under
 * {/contexto}/api/v1/, plus the connection test OPTIONS (or HEAD) .../online. Replies use the app's
 * envelope (APIRetorno: resultado, mensagem, erros, numeroPagina, totalPagina, status); errors are
 * HTTP errors with the same envelope, whose erros the app shows. A token from seguranca/login is
 * required ("Authorization: Bearer <token>") on every other call. Data: Store, seeded from seed.json.
 *
 * Run: java -cp <classes>:<resources>:gson-2.10.1.jar stub.pos.PosServer [port]   (default 8480)
 * Tests: PosServer s = PosServer.start(0); ... s.port() ...; s.stop();
 */
package stub.pos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PosServer {

    public static final int PORTA_PADRAO = 8480;

    private interface Acao {
        Object executar(Chamada c);
    }

    private static final class Rota {
        final String metodo;
        final Pattern caminho;
        final Acao acao;

        Rota(String metodo, String caminho, Acao acao) {
            this.metodo = metodo;
            this.caminho = Pattern.compile(caminho.replace("{}", "(\\d+)"));
            this.acao = acao;
        }
    }

    /** One request: its JSON body, the numbers in its path and the caller's token. */
    private static final class Chamada {
        final JsonElement corpo;
        final long[] ids;
        final String token;

        Chamada(JsonElement corpo, long[] ids, String token) {
            this.corpo = corpo;
            this.ids = ids;
            this.token = token;
        }

        JsonObject obj() {
            return Store.obj(corpo);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final List<Rota> rotas = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "pos-server");
        t.setDaemon(true);
        return t;
    });

    private PosServer(int port) throws IOException {
        rotas();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::atender);
        http.setExecutor(threads);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static PosServer start(int port) {
        try {
            return new PosServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    public static void main(String[] args) {
        PosServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO);
        System.out.println("Servidor de teste do PDV em http://127.0.0.1:" + s.port() + "/api/v1/ (Ctrl+C para parar)");
    }

    /** The routes: exactly the endpoints of PosApi, paths relative to .../api/v1/. */
    private void rotas() {
        rota("POST", "seguranca/login", c -> store.login(c.obj()));
        rota("POST", "seguranca/autenticar", c -> store.autenticar(c.token, c.obj()));
        rota("POST", "seguranca/perfil", c -> store.salvarPerfil(c.obj()));
        rota("POST", "seguranca/perfil/consulta", c -> consulta("perfis", c));
        rota("POST", "administrativo/empresa/estabelecimento/consulta", c -> consulta("estabelecimentos", c));
        rota("POST", "administrativo/tabela-preco/consulta", c -> consulta("tabelasPreco", c));
        rota("POST", "administrativo/deposito/consulta", c -> consulta("depositos", c));
        rota("POST", "administrativo/operacao/consulta", c -> consulta("operacoes", c));
        rota("POST", "administrativo/turno/consulta", c -> consulta("turnos", c));
        rota("POST", "administrativo/pessoa/consulta", c -> consulta("pessoas", c));
        rota("GET", "administrativo/pessoa", c -> store.clientes());
        rota("POST", "uniao/moeda/consulta", c -> consulta("moedas", c));
        rota("POST", "pos/impressora/consulta", c -> consulta("impressoras", c));
        rota("GET", "pos/impressora/impressao-teste/{}", c -> store.imprimirTeste(c.ids[0]));
        rota("POST", "sistema/dispositivo/consulta", c -> consulta("dispositivos", c));
        rota("POST", "financeiro/conta/consulta", c -> consulta("contas", c));
        rota("POST", "pos/ambiente/consulta", c -> consulta("ambientes", c));
        rota("POST", "venda/vendedor/consulta", c -> consulta("vendedores", c));
        rota("POST", "financeiro/forma-pagamento/especie", c -> store.formasPorEspecie(c.corpo));
        rota("GET", "administrativo/grupo-produto/estabelecimento/{}/reduzido", c -> store.grupos(c.ids[0]));
        rota("POST", "administrativo/produto/grupo/venda", c -> store.produtosVenda(c.obj()));
        rota("GET", "administrativo/produto/{}/etapa-montagem", c -> store.etapasMontagem(c.ids[0]));
        rota("GET", "venda/modalidade/padrao", c -> store.modalidadePadrao());
        rota("GET", "venda/modalidade/com-atendimento/reduzido", c -> store.modalidadesComAtendimento());
        rota("POST", "pos/atendimento/modalidade", c -> store.atendimentosDaModalidade(c.obj()));
        rota("GET", "pos/atendimento/lista-excludente/{}", c -> store.outrosAtendimentos(c.ids[0]));
        rota("GET", "pos/atendimento/{}/reduzido", c -> store.atendimento(c.ids[0]));
        rota("PUT", "pos/atendimento/{}/reduzido", c -> store.atualizarAtendimento(c.ids[0], c.obj()));
        rota("POST", "pos/atendimento/{}/transferencia/{}", c -> store.transferirAtendimento(c.ids[0], c.ids[1]));
        rota("POST", "pos/atendimento/transferencia-pedido", c -> store.transferirPedidos(c.obj()));
        rota("POST", "pos/atendimento/encerrar", c -> store.encerrarAtendimento(c.obj()));
        rota("POST", "venda/pedido-venda", c -> store.salvarVenda(c.obj()));
        rota("POST", "venda/pedido-venda/salvar-aberto/{}", c -> store.salvarPedidoAberto(c.obj(), c.ids[0]));
        rota("POST", "pos/sessao/ativa", c -> store.sessaoAtiva(c.obj()));
        rota("POST", "pos/sessao/abrir", c -> store.abrirSessao(c.obj()));
        rota("PUT", "pos/sessao/suprimento", c -> store.suprimento(c.obj()));
        rota("PUT", "pos/sessao/sangria", c -> store.sangria(c.obj()));
        rota("POST", "pos/sessao/posicao/{}", c -> store.posicao(c.ids[0], c.obj()));
        rota("PUT", "pos/sessao/fechar", c -> store.fecharSessao(c.obj()));
    }

    private void rota(String metodo, String caminho, Acao acao) {
        rotas.add(new Rota(metodo, caminho, acao));
    }

    private Store.Page consulta(String tipo, Chamada c) {
        return store.consulta(tipo, store.usuario(c.token), c.obj());
    }

    private void atender(HttpExchange x) {
        try {
            String metodo = x.getRequestMethod(), caminho = x.getRequestURI().getPath();
            // Connection test (Conexao.pathTestConexao): {/contexto}/online, outside api/v1.
            if (caminho.endsWith("/online") && (metodo.equals("OPTIONS") || metodo.equals("HEAD"))) {
                enviar(x, 200, metodo.equals("HEAD") ? null : "true");
                return;
            }
            int i = caminho.indexOf("/api/v1/");
            if (i < 0) throw new Store.ApiError(404, "Recurso não encontrado: " + caminho);
            String rota = caminho.substring(i + "/api/v1/".length());
            boolean existe = false;
            for (Rota r : rotas) {
                Matcher m = r.caminho.matcher(rota);
                if (!m.matches()) continue;
                existe = true;
                if (!r.metodo.equals(metodo)) continue;
                String token = token(x);
                if (!rota.equals("seguranca/login") && store.usuario(token) == null) {
                    throw new Store.ApiError(401, "Sessão expirada. Faça o login novamente.");
                }
                long[] ids = new long[m.groupCount()];
                for (int g = 0; g < ids.length; g++) ids[g] = Long.parseLong(m.group(g + 1));
                Object resultado = r.acao.executar(new Chamada(corpo(x), ids, token));
                enviar(x, 200, gson.toJson(envelope(resultado, "Solicitação concluída com sucesso.", 200)));
                return;
            }
            throw existe ? new Store.ApiError(405, "Método não permitido: " + metodo + " " + rota)
                    : new Store.ApiError(404, "Recurso não encontrado: " + rota);
        } catch (Store.ApiError e) {
            erro(x, e.status, e.getMessage());
        } catch (RuntimeException e) {
            // A body of the wrong shape (text where an object was expected, and the like).
            erro(x, 400, "Requisição inválida: dados em formato inesperado.");
        } catch (IOException e) {
            erro(x, 500, "Erro no servidor: " + e.getMessage());
        } finally {
            x.close();
        }
    }

    private static JsonElement corpo(HttpExchange x) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) {
            in.transferTo(b);
        }
        String texto = b.toString(StandardCharsets.UTF_8);
        if (texto.trim().isEmpty()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(texto);
        } catch (JsonParseException e) {
            throw new Store.ApiError(400, "Requisição inválida: o corpo não é um JSON válido.");
        }
    }

    private static String token(HttpExchange x) {
        String h = x.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        String t = h.substring("Bearer ".length()).trim();
        return t.isEmpty() ? null : t;
    }

    /** The app's APIRetorno: a page fills numeroPagina/totalPagina, anything else goes as resultado. */
    private static JsonObject envelope(Object resultado, String mensagem, int status) {
        JsonObject e = new JsonObject();
        int pagina = 0, total = 0;
        if (resultado instanceof Store.Page) {
            Store.Page p = (Store.Page) resultado;
            pagina = p.numeroPagina;
            total = p.totalPagina;
            resultado = p.itens;
        }
        e.add("resultado", (JsonElement) resultado);
        e.addProperty("mensagem", mensagem);
        JsonArray erros = new JsonArray();
        if (status >= 400) erros.add(mensagem);
        e.add("erros", erros);
        e.addProperty("numeroPagina", pagina);
        e.addProperty("totalPagina", total);
        e.addProperty("status", status);
        return e;
    }

    private void erro(HttpExchange x, int status, String mensagem) {
        try {
            enviar(x, status, gson.toJson(envelope(JsonNull.INSTANCE, mensagem, status)));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void enviar(HttpExchange x, int status, String corpo) throws IOException {
        byte[] b = corpo == null ? new byte[0] : corpo.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
    }
}
