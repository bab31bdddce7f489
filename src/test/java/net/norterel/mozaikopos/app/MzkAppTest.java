/*
 * Checks under Robolectric that the application object is the app's own class and is the one
 * registered as its instance. It then walks every Koin module in the app's module list, records
 * which module owns each binding key, fails if two modules declare the same key, and checks that
 * every type in SCREEN_TYPES has a definition. Finally it resolves each definition from the global
 * Koin the application started, passing the sale view model as the payment view model's parameter,
 * and asserts each result is an instance of its primary type. tearDown stops that global Koin so
 * the next test's application can start it again.
 */
package net.norterel.mozaikopos.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.app.di.AppModulesKt;
import net.norterel.mozaikopos.ui.venda.VendaViewModel;
import net.norterel.mozaikopos.ui.venda.pagamento.PagamentoVendaViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it (the manifest's application, MzkApp) and its whole Koin graph:
 * every type bound once, every definition built.
 */
@RunWith(RobolectricTestRunner.class)
public class MzkAppTest {

    /** What the screens ask Koin for (by viewModel / resolveViewModel / inject). */
    private static final List<String> SCREEN_TYPES = Arrays.asList(
            "app.device.PhoneIdentifier",
            "net.norterel.mozaikopos.ui.ConexaoViewModel",
            "net.norterel.mozaikopos.ui.login.LoginViewModel",
            "net.norterel.mozaikopos.ui.perfil.PerfilViewModel",
            "net.norterel.mozaikopos.ui.comun.dialog.perfil.PerfilListViewModel",
            "net.norterel.mozaikopos.ui.conexao.ConexaoViewModel",
            "net.norterel.mozaikopos.ui.conexao.lista.ConexaoViewModel",
            "net.norterel.mozaikopos.ui.produto.ProdutoViewModel",
            "net.norterel.mozaikopos.ui.cliente.ClienteViewModel",
            "net.norterel.mozaikopos.ui.caixa.CaixaViewModel",
            "net.norterel.mozaikopos.ui.comun.base.caixa.CaixaSessaoViewModel",
            "net.norterel.mozaikopos.ui.comun.base.ambiente.AmbienteViewModel",
            "net.norterel.mozaikopos.ui.comun.base.impressora.ImpressoraViewModel",
            "net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoViewModel",
            "net.norterel.mozaikopos.ui.comun.base.moeda.MoedaViewModel",
            "net.norterel.mozaikopos.ui.comun.tabelapreco.TabelaPrecoViewModel",
            "net.norterel.mozaikopos.ui.comun.turno.TurnoViewModel",
            "net.norterel.mozaikopos.ui.comun.pessoa.PessoaViewModel",
            "net.norterel.mozaikopos.ui.comun.vendedor.VendedorViewModel",
            "net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel",
            "net.norterel.mozaikopos.ui.comun.dialog.conta.ContaViewModel",
            "net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoViewModel",
            "net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoViewModel",
            "net.norterel.mozaikopos.ui.comun.dialog.operacao.OperacaoViewModel",
            "net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaViewModel",
            "net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheViewModel",
            "net.norterel.mozaikopos.ui.venda.VendaViewModel",
            "net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel",
            "net.norterel.mozaikopos.ui.venda.pagamento.PagamentoVendaViewModel");

    /**
     * Robolectric builds a new application for each test, and that application's start would find
     * the previous global Koin still running without this stop.
     */
    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void appStartsAndKoinBuildsEveryDefinition() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MzkApp);
        // The companion's instance must be the very object Robolectric created, not a second one.
        assertSame(RuntimeEnvironment.getApplication(), MzkApp.Companion.getInstance());

        // Each type (with its qualifier and scope) is declared by one module only.
        Map<String, Module> owner = new HashMap<>();
        // Filled next to owner so that every mapped factory, one per key and qualifier, is
        // resolved later.
        List<BeanDefinition<?>> definitions = new ArrayList<>();
        // flatten expands included modules, so a module pulled in by another one is checked as
        // well.
        for (Module module : ModuleKt.flatten(AppModulesKt.getModules())) {
            for (Map.Entry<String, InstanceFactory<?>> entry : module.getMappings().entrySet()) {
                Module previous = owner.put(entry.getKey(), module);
                // The same module reappearing passes here; only a different module claiming the
                // key fails.
                assertTrue("bound twice: " + entry.getKey(), previous == null || previous == module);
                definitions.add(entry.getValue().getBeanDefinition());
            }
        }
        for (String name : SCREEN_TYPES) {
            // Class.forName throws ClassNotFoundException for a moved or renamed screen type,
            // which fails the test before the lookup.
            assertTrue("no definition for " + name, hasDefinition(definitions, Class.forName(name)));
        }

        // This is the Koin the application's start built, not the modules flattened above, so
        // resolving from it also shows the app loaded them.
        Koin koin = GlobalContext.INSTANCE.get();
        // Resolved once and shared, so every payment view model built below receives this same
        // sale view model.
        VendaViewModel venda = (VendaViewModel) koin.get(Reflection.getOrCreateKotlinClass(VendaViewModel.class), null, null);
        Function0<ParametersHolder> vendaParameter = () -> ParametersHolderKt.parametersOf(venda);
        for (BeanDefinition<?> definition : definitions) {
            Class<?> type = JvmClassMappingKt.getJavaClass(definition.getPrimaryType());
            // The payment view model is built around the sale's view model, passed by its screen.
            Function0<ParametersHolder> parameters = type == PagamentoVendaViewModel.class ? vendaParameter : null;
            // Passing the definition's own qualifier resolves named bindings as well as unnamed
            // ones; parameters stay null for every type but the payment view model.
            Object instance = koin.get(definition.getPrimaryType(), definition.getQualifier(), parameters);
            assertNotNull(type.getName(), instance);
            // Catches a factory that returns something other than its declared primary type.
            assertTrue(type.getName(), type.isInstance(instance));
        }
        // owner keeps one entry per key while definitions grows on every visit, so a key seen
        // twice, even from the same module, makes these sizes differ.
        assertEquals(definitions.size(), owner.size());
    }

    /**
     * Matches on the primary class only; a type reachable only as a secondary binding is not
     * found.
     */
    private static boolean hasDefinition(List<BeanDefinition<?>> definitions, Class<?> type) {
        for (BeanDefinition<?> definition : definitions) {
            if (JvmClassMappingKt.getJavaClass(definition.getPrimaryType()) == type) {
                return true;
            }
        }
        return false;
    }
}
