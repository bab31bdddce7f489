/*
 * Runs the app's remote repositories through the PosApi that NetworkModule builds, against a
 * PosServer started on a free port in the same process. setUp writes the connection to Hawk under
 * KEY_CONEXAO before Koin builds the API, so requests go to that server; login stores the returned
 * token under KEY_TOKEN, which later requests need. The tests cover a refused password turned into
 * a user message, paged searches, the Gson date parsing and saving then finding a profile.
 * tearDown closes Koin, clears Hawk and stops the server, leaving no state for the next test.
 */
package net.norterel.mozaikopos.app.modules.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteLoginRepository;
import app.data.remote.repository.RemotePerfilRepository;
import app.data.remote.repository.RemotePessoaRepository;
import app.pos.core.data.remote.PaginatedResponse;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.pos.PosServer;

/** The app's repositories over its own HTTP stack (NetworkModule), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the network layer alone, without the app's start
public class NetworkModuleTest {
    private PosServer server;
    private KoinApplication koin;
    private PosApi api;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port, read back through port() wherever the
        // connection needs it.
        server = PosServer.start(0);
        // Hawk must be initialised before the put below and before any network code reads the
        // stored connection or token.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("KEY_CONEXAO", new Conexao(1L, "http", "Loja", "127.0.0.1", String.valueOf(server.port()), "pos", true));
        // A private KoinApplication rather than the global one, so nothing from the app's own
        // start takes part.
        koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(NetworkModule.getModule(), DatabaseModule.getModule());
        api = (PosApi) koin.getKoin().get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null);
    }

    @After
    public void tearDown() {
        koin.close();
        Hawk.deleteAll();
        server.stop();
    }

    /**
     * Shared by the tests that need a session: the token goes under the Hawk key the later
     * requests depend on.
     */
    private void login() {
        LoginDTO dto = new RemoteLoginRepository(api).loginUsuario(new Usuario("caixa", "1234")).blockingGet();
        Hawk.put("KEY_TOKEN", dto.getToken());
    }

    @Test
    public void loginChecksThePasswordOnTheStoredConexao() {
        RemoteLoginRepository login = new RemoteLoginRepository(api);
        LoginDTO dto = login.loginUsuario(new Usuario("caixa", "1234")).blockingGet();
        assertEquals("caixa", dto.getUsuario());
        assertTrue(dto.getToken().length() > 0);

        // A refused password must fail the call, and toUserMessage must turn that failure into the
        // message the app shows its users.
        try {
            login.loginUsuario(new Usuario("caixa", "errada")).blockingGet();
            fail("a wrong password must fail");
        } catch (RuntimeException e) {
            assertEquals("Usuário ou senha inválidos.", APIRetorno.Companion.toUserMessage(e));
        }
    }

    @Test
    public void searchesArePagedAndNeedTheToken() {
        RemotePessoaRepository pessoas = new RemotePessoaRepository(api);
        // No token is stored yet, so the request must fail; any RuntimeException out of
        // blockingGet counts.
        try {
            pessoas.pesquisarPessoas(new Filtro()).blockingGet();
            fail("without the login's token the server refuses");
        } catch (RuntimeException expected) {
        }
        login();
        PaginatedResponse<List<PessoaR>> primeira = pessoas.pesquisarPessoas(new Filtro()).blockingGet();
        assertEquals(1, primeira.getNumeroPagina());
        assertTrue(primeira.getTotalPagina() > 1);
        assertEquals(10, primeira.getResultado().size());
        // The first argument asks for page 2, as getNumeroPagina confirms; a different first id
        // shows the server did not repeat page 1.
        Filtro seguinte = new Filtro(2, 0, 10);
        PaginatedResponse<List<PessoaR>> segunda = pessoas.pesquisarPessoas(seguinte).blockingGet();
        assertEquals(2, segunda.getNumeroPagina());
        assertTrue(!segunda.getResultado().get(0).getId().equals(primeira.getResultado().get(0).getId()));
    }

    @Test
    public void aDateIsReadWithOrWithoutAColonInItsOffset() {
        Gson gson = koin.getKoin().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null);
        // The expected instant comes from java.time, independent of the Gson adapters under test.
        long instante = OffsetDateTime.parse("2024-05-02T10:30:00-03:00").toInstant().toEpochMilli();
        // Both spellings of the offset, -0300 and -03:00, must give the same epoch millis, so an
        // adapter accepting only one form fails here.
        assertEquals(instante, gson.fromJson("\"2024-05-02T10:30:00-0300\"", Calendar.class).getTimeInMillis());
        assertEquals(instante, gson.fromJson("\"2024-05-02T10:30:00-03:00\"", Calendar.class).getTimeInMillis());
    }

    @Test
    public void aSavedProfileShowsUpInTheSearch() {
        login();
        RemotePerfilRepository perfis = new RemotePerfilRepository(null, api);
        DispositivoR dispositivo = new DispositivoR();
        dispositivo.setId(1L);
        perfis.salvarPerfil(PerfilSaveRequestDTO.Companion.parse("Caixa Novo", dispositivo)).blockingGet();

        boolean achou = false;
        Filtro filtro = new Filtro();
        // Only the first page returned for the default Filtro is searched for the saved name.
        for (PerfilDTO perfil : perfis.pesquisar(filtro).blockingGet().getResultado()) {
            achou |= "Caixa Novo".equals(perfil.getNome());
        }
        assertTrue(achou);
    }
}
