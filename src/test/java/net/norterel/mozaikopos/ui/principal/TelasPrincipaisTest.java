/*
 * Robolectric tests of the screens reached after login: the drawer, the product list's groups,
 * pages and search, the client list, and the connection list under Configuração. produtos saves a
 * profile for the stored connection and then walks splash, login and products. Each next activity
 * is built from the intent the previous one asked for, because Robolectric records launches
 * without performing them. The view helpers walk the window's view tree: textos collects non-empty
 * TextViews in depth-first order; nomes and comTexto read them; tocar climbs from a text to its
 * clickable ancestor; linha climbs to a connection row. Every test gets a fresh server and a
 * stored connection from setUp.
 */
package net.norterel.mozaikopos.ui.principal;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.comun.base.QuantidadeDialog;
import net.norterel.mozaikopos.ui.cliente.ClienteListaActivity;
import net.norterel.mozaikopos.ui.conexao.ConexaoActivity;
import net.norterel.mozaikopos.ui.configuracao.ConfiguracaoActivity;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.perfil.PerfilActivity;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.pos.PosServer;

/** The screens after login: drawer, product list, clients and the connections list. */
@RunWith(RobolectricTestRunner.class)
public class TelasPrincipaisTest {
    private PosServer server;
    /**
     * The stored connection's id; produtos ties the saved profile to it.
     */
    private long conexao;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Stored before any screen starts, since splash and login read the server address from
        // this connection.
        conexao = storeConnection(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Robolectric records the intent an activity asks for without starting it, so the class is
     * resolved from the intent's component name; an intent without a component fails here.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> tipo = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }

    /** Splash, login as garcom with a stored profile of establishment 1 and price table 1. */
    private Activity produtos(boolean caixa) throws Exception {
        EstabelecimentoR centro = new EstabelecimentoR();
        centro.setId(1L);
        TabelaPrecoR balcao = new TabelaPrecoR();
        balcao.setId(1L);
        // Establishment 1 and price table 1 are all the list needs; the remaining references stay
        // null.
        PerfilConfig perfil = new PerfilConfig(0, "Salão", caixa, "Android", null, centro, null, balcao,
                null, null, null, null, null, null, conexao, null);
        io(() -> { db().perfilConfigDao().save(perfil); return null; });
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = open(nextIntent(splash));
        login(login, "garcom", "1234");
        Activity tela = open(nextIntent(login));
        // Reaching the product list directly proves the saved profile let login skip the profile
        // screen.
        assertEquals(ProdutoListaActivity.class, tela.getClass());
        return tela;
    }

    /**
     * Pre-order traversal, so a parent's text comes before its children's and comTexto returns the
     * first match on screen; empty texts are skipped, so nomes never contains "".
     */
    static List<TextView> textos(View view, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) textos(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static List<String> nomes(View raiz) {
        List<String> out = new ArrayList<>();
        for (TextView t : textos(raiz, new ArrayList<>())) out.add(t.getText().toString());
        return out;
    }

    /**
     * Returns null when the text is absent, which lets await keep polling until it appears.
     */
    static View comTexto(View raiz, String texto) {
        for (TextView t : textos(raiz, new ArrayList<>())) if (t.getText().toString().equals(texto)) return t;
        return null;
    }

    /** Taps the row of a list (the RecyclerView's child) that shows the text. */
    static void tocar(View raiz, String texto) throws InterruptedException {
        View v = await(() -> comTexto(raiz, texto));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View linha(View texto) {
        View v = texto;
        while (v.getId() != R.id.swipeRevealLayout) v = (View) v.getParent();
        return v;
    }

    static View raiz(Activity tela) {
        return tela.getWindow().getDecorView();
    }

    @Test
    public void theDrawerListsTheScreensOpensThemAndSairLogsOut() throws Exception {
        Activity tela = produtos(false);
        // The drawer fills after the activity is set up, so the names are polled until its first
        // entry is present.
        List<String> itens = await(() -> { List<String> n = nomes(raiz(tela)); return n.contains("Produtos") ? n : null; });
        for (String item : new String[]{"Produtos", "Clientes", "Venda", "Atendimentos", "Configuração", "Sair"}) {
            assertTrue(item + " in " + itens, itens.contains(item));
        }
        // The profile was saved without the register, so the Caixa section stays out of the
        // drawer.
        assertFalse(itens.contains("Caixa"));
        assertNotNull(((TextView) tela.findViewById(R.id.tvVersionName)).getText());
        assertTrue(((TextView) tela.findViewById(R.id.tvVersionName)).getText().length() > 0);

        tocar(raiz(tela), "Clientes");
        assertEquals(ClienteListaActivity.class.getName(), nextIntent(tela).getComponent().getClassName());

        tocar(raiz(tela), "Sair");
        // Sair asks for confirmation; sim answers yes to that dialog.
        sim();
        assertEquals(LoginActivity.class.getName(), nextIntent(tela).getComponent().getClassName());
        // Logging out clears the stored token and user.
        assertNull(Hawk.get("KEY_TOKEN"));
        assertNull(Hawk.get("KEY_USUARIO"));
    }

    @Test
    public void aProfileWithTheRegisterShowsTheCaixaSection() throws Exception {
        produtos(false);
        // The login's cash session check belongs to the cash screens; the drawer reads the profile.
        PerfilConfigHolder.getConfig().setCaixa(true);
        Activity tela = Robolectric.buildActivity(ProdutoListaActivity.class).setup().get();
        await(() -> comTexto(raiz(tela), "Caixa"));
        tocar(raiz(tela), tela.getString(R.string.label_abrir_sessao_caixa));
        // The cash screen is checked by its class name as a string rather than by a class
        // reference.
        assertEquals("net.norterel.mozaikopos.ui.caixa.AbrirCaixaActivity", nextIntent(tela).getComponent().getClassName());
    }

    @Test
    public void theProductListShowsTheGroupsPricesSearchesAndToggles() throws Exception {
        Activity tela = produtos(false);
        View raiz = raiz(tela);
        await(() -> comTexto(raiz, "Bebidas"));
        View burger = await(() -> comTexto(raiz, "X-Burger"));
        // Price table 1 (Balcão) keeps the product's own price.
        while (((View) burger).findViewById(R.id.tvPreco) == null) burger = (View) burger.getParent();
        String preco = ((TextView) burger.findViewById(R.id.tvPreco)).getText().toString();
        // Either decimal separator is accepted, so the check holds under any locale's number
        // format.
        assertTrue(preco, preco.matches(".*18[,.]90.*"));
        List<String> n = nomes(raiz);
        assertTrue(n.toString(), n.contains("Lanches"));
        assertFalse(n.toString(), n.contains("Pães"));

        RecyclerView lista = tela.findViewById(R.id.rvProdutos);
        int antes = lista.getAdapter().getItemCount();
        lista.scrollToPosition(antes - 1);
        // Bringing the last row into view and scrolling further is what asks for page 2 of the
        // group; 12 is the group's full size.
        lista.scrollBy(0, 10000);
        assertEquals(12, (int) await(() -> lista.getAdapter().getItemCount() > antes ? lista.getAdapter().getItemCount() : null));

        // Both groups are picked while the server's answers are held, so the Porções page arrives
        // after Bebidas was already chosen.
        synchronized (loja(server)) { // a quick second pick, before the first group's page comes
            tocar(raiz, "Porções");
            tocar(raiz, "Bebidas");
        }
        await(() -> lista.getAdapter().getItemCount() >= 8 ? true : null);
        Thread.sleep(100); // the answers still on their way
        // Still 8 after the pause: the late Porções answer was discarded and the drinks were not
        // added twice.
        assertEquals(8, (int) await(() -> lista.getAdapter().getItemCount())); // each drink once
        assertNotNull(comTexto(raiz, "Refrigerante Lata"));
        assertNull(comTexto(raiz, "Batata Frita"));

        tela.findViewById(R.id.btnToggleLista).performClick();
        // The toggle switches the grid to rows.
        assertFalse(lista.getLayoutManager() instanceof GridLayoutManager);

        ((SearchView) tela.findViewById(R.id.searchViewProduto)).setQuery("Bacon", true);
        await(() -> lista.getAdapter().getItemCount() == 1 ? true : null);
        assertNotNull(comTexto(raiz, "X-Bacon"));

        tela.findViewById(R.id.tvQuantidadePadrao).performClick();
        // The quantity dialog lives in the first fragment's child manager under an empty tag.
        assertTrue(await(() -> ((androidx.fragment.app.FragmentActivity) tela).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("")) instanceof QuantidadeDialog);
    }

    @Test
    public void theListAsksItsNextPageOnlyAtItsEndAfterAToggleAndAfterAClearedSearch() throws Exception {
        Activity tela = produtos(false);
        View raiz = raiz(tela);
        RecyclerView lista = tela.findViewById(R.id.rvProdutos);
        // Lanches holds 12 products, so the first page is 10 rows; X-Salada shows that the group
        // is the one loaded.
        await(() -> lista.getAdapter().getItemCount() == 10 && comTexto(raiz, "X-Salada") != null ? true : null); // Lanches, page 1 of 2
        tela.findViewById(R.id.btnToggleLista).performClick();
        await(() -> ((LinearLayoutManager) lista.getLayoutManager()).findLastVisibleItemPosition() >= 0 ? true : null);
        // A small scroll in row mode keeps the end far away; the count staying 10 after the pause
        // shows no page was asked.
        lista.scrollBy(0, 20); // rows, the end far below
        Thread.sleep(100); // a page asked would be on its way
        assertEquals(10, (int) await(() -> lista.getAdapter().getItemCount()));

        SearchView busca = tela.findViewById(R.id.searchViewProduto);
        // The search spans all groups; its first page has 10 rows and X-Salada not being among
        // them shows the group list was replaced.
        busca.setQuery("r", true); // 15 products of all groups, two pages
        await(() -> lista.getAdapter().getItemCount() == 10 && comTexto(raiz, "X-Salada") == null ? true : null);
        lista.scrollToPosition(9);
        lista.scrollBy(0, 10000);
        await(() -> lista.getAdapter().getItemCount() == 15 ? true : null);
        lista.scrollToPosition(14);
        // Scrolling past the search's last page must not ask for more.
        lista.scrollBy(0, 10000); // past its last page
        busca.setQuery("", false); // back to Lanches, which goes on with its own page 2
        // Clearing the search brings back Lanches' first 10 rows.
        await(() -> lista.getAdapter().getItemCount() == 10 && comTexto(raiz, "X-Salada") != null ? true : null);
        lista.scrollToPosition(9);
        lista.scrollBy(0, 10000);
        await(() -> lista.getAdapter().getItemCount() >= 12 ? true : null);
        Thread.sleep(100); // the answers still on their way
        // Exactly 12 after Lanches' page 2 shows the group kept its own page count and took none
        // of the search's pages.
        assertEquals(12, (int) await(() -> lista.getAdapter().getItemCount()));
    }

    @Test
    public void theClientsAreListedAndATapShowsTheName() throws Exception {
        Activity tela = produtos(false);
        tocar(raiz(tela), "Clientes");
        Activity clientes = open(nextIntent(tela));
        // Client rows show the code and the name; the tap's toast shows the name alone.
        tocar(raiz(clientes), "0002 - Maria da Silva");
        assertEquals("Maria da Silva", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void configuracaoListsTheConnectionsAndChangesTheDefault() throws Exception {
        // A second connection to the same server, stored as not the default; insert returns its id
        // for the final check.
        long outra = io(() -> db().conexaoDao().insert(new Conexao(0, "http", "Filial", "127.0.0.1", String.valueOf(server.port()), null, false)));
        Activity tela = produtos(false);
        tocar(raiz(tela), "Configuração");
        Activity config = open(nextIntent(tela));
        assertEquals(ConfiguracaoActivity.class, config.getClass());
        View raiz = raiz(config);
        View loja = await(() -> comTexto(raiz, "Loja"));
        View filial = await(() -> comTexto(raiz, "Filial"));
        View linhaLoja = linha(loja);
        View linhaFilial = linha(filial);
        // Only the default connection's row shows the selection marker.
        assertEquals(View.VISIBLE, linhaLoja.findViewById(R.id.viewSelecionado).getVisibility());
        assertTrue(linhaFilial.findViewById(R.id.viewSelecionado).getVisibility() != View.VISIBLE);

        config.findViewById(R.id.fabConexao).performClick();
        assertEquals(ConexaoActivity.class.getName(), nextIntent(config).getComponent().getClassName());
        linhaLoja.findViewById(R.id.btnEditar).performClick();
        assertEquals(ConexaoActivity.class.getName(), nextIntent(config).getComponent().getClassName());
        // Each row's edit and profile buttons open their screens for that connection.
        linhaLoja.findViewById(R.id.btnPerfil).performClick();
        assertEquals(PerfilActivity.class.getName(), nextIntent(config).getComponent().getClassName());

        linhaFilial.findViewById(R.id.btnMudarConexao).performClick();
        // Switching the default asks first; after yes it sends the user back to login.
        sim();
        assertEquals(LoginActivity.class.getName(), nextIntent(config).getComponent().getClassName());
        assertEquals("Filial", io(() -> db().conexaoDao().getPadrao().blockingGet()).getNome());
        // The switch updates both the database's default and the connection cached in Hawk.
        assertEquals(outra, (long) ((Conexao) Hawk.get("KEY_CONEXAO")).getId());
    }

    @Test
    public void deletingAConnectionAsksFirst() throws Exception {
        io(() -> db().conexaoDao().insert(new Conexao(0, "http", "Filial", "127.0.0.1", String.valueOf(server.port()), null, false)));
        Activity tela = produtos(false);
        tocar(raiz(tela), "Configuração");
        Activity config = open(nextIntent(tela));
        View filial = await(() -> comTexto(raiz(config), "Filial"));
        View linha = linha(filial);
        linha.findViewById(R.id.btnDeletar).performClick();
        // Deleting asks first; after yes the row disappears and only the stored default connection
        // remains.
        sim();
        await(() -> comTexto(raiz(config), "Filial") == null ? true : null);
        assertEquals(1, io(() -> db().conexaoDao().getAll().blockingGet()).size());
    }
}
