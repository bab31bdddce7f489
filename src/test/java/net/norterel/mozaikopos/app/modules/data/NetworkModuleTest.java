package net.norterel.mozaikopos.app.modules.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteLoginRepository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's HTTP stack from its Koin module: host taken from the Conexao in Hawk, envelope unwrapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the network layer alone, without the app's start
public class NetworkModuleTest {
    private final MockWebServer server = new MockWebServer();
    private KoinApplication koin;

    @Before
    public void setUp() throws Exception {
        // A few lines of server: seguranca/login under the connection's contexto, password "123".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/pos/api/v1/seguranca/login")) return new MockResponse().setResponseCode(404);
                JsonObject usuario = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                if (!"123".equals(usuario.get("senhaAcesso").getAsString())) {
                    return new MockResponse().setResponseCode(400).setBody("{\"mensagem\":\"Falha no login\",\"erros\":[\"Usuário ou senha inválidos.\"]}");
                }
                return new MockResponse().setBody("{\"resultado\":{\"usuario\":\"" + usuario.get("nome").getAsString()
                        + "\",\"token\":\"tk-1\",\"instalacoes\":[],\"licenciado\":false,\"nome\":\"Caixa\"},\"status\":200}");
            }
        });
        server.start(0);
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put("KEY_CONEXAO", new Conexao(1L, "http", "Loja", "127.0.0.1", String.valueOf(server.getPort()), "pos", true));
        koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(NetworkModule.getModule());
    }

    @After
    public void tearDown() throws Exception {
        koin.close();
        Hawk.deleteAll();
        server.shutdown();
    }

    @Test
    public void loginGoesToTheStoredConexaoAndUnwrapsTheEnvelope() {
        PosApi api = (PosApi) koin.getKoin().get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null);
        RemoteLoginRepository login = new RemoteLoginRepository(api);

        LoginDTO dto = login.loginUsuario(new Usuario("ana", "123")).blockingGet();
        assertEquals("ana", dto.getUsuario());
        assertEquals("tk-1", dto.getToken());

        try {
            login.loginUsuario(new Usuario("ana", "errada")).blockingGet();
            fail("a wrong password must fail");
        } catch (RuntimeException e) {
            assertEquals("Usuário ou senha inválidos.", APIRetorno.Companion.toUserMessage(e));
        }
    }
}
