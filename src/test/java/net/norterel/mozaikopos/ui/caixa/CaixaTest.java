package net.norterel.mozaikopos.ui.caixa;

import static net.norterel.mozaikopos.ui.Telas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getnet.posdigital.printer.PrinterService;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.ui.SplashActivity;
import net.norterel.mozaikopos.ui.comun.turno.TurnoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stub.pos.PosServer;

/** The cash register of a profile with "caixa" ticked, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaixaTest {
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        server = PosServer.start(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrinterService.clearPrinted();
        long conexao = storeConnection(server);
        net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR centro = new net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR();
        centro.setId(1L);
        DispositivoR pos = new DispositivoR();
        pos.setId(1L);
        PerfilConfig perfil = new PerfilConfig(0, "Caixa Balcão", true, "POS 01", new ContaR(1L), centro, null, null,
                null, null, null, null, null, pos, conexao, new PerfilDTO(1L, "Caixa Balcão"));
        io(() -> { db().perfilConfigDao().save(perfil); return null; });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the cashier in; the intent of the screen the login opens. */
    private static Intent loginAsCashier() throws Exception {
        Activity tela = net.norterel.mozaikopos.ui.StartAppAccess.reach(SplashActivity.class);
        login(tela, "caixa", "1234");
        return nextIntent(tela);
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) throws InterruptedException {
        return await(() -> {
            for (Fragment f : fm.getFragments()) if (type.isInstance(f) && f.getView() != null) return (F) f;
            return null;
        });
    }

    static void pickFirst(Fragment lista) throws InterruptedException {
        RecyclerView rv = await(() -> {
            RecyclerView r = lista.requireView().findViewById(R.id.rvLista);
            r.measure(0, 0);
            r.layout(0, 0, 800, 1200);
            return r.getChildCount() > 0 ? r : null;
        });
        rv.getChildAt(0).performClick();
    }

    /** Opens the register as login does, shift picked on the first tab, done on the second. */
    static CaixaSessao abrirCaixa(Intent abrir) throws Exception {
        AbrirCaixaActivity caixa = Robolectric.buildActivity(AbrirCaixaActivity.class, abrir).setup().get();
        CaixaInfoFragment info = fragment(caixa.getSupportFragmentManager(), CaixaInfoFragment.class);
        info.requireView().findViewById(R.id.lkpTurno).performClick();
        pickFirst(fragment(info.getChildFragmentManager(), TurnoDialog.class));
        CaixaFormaPagamentoFragment valores = fragment(caixa.getSupportFragmentManager(), CaixaFormaPagamentoFragment.class);
        valores.onOptionsItemSelected(new RoboMenuItem(R.id.actionCashierDone));
        await(() -> caixa.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(caixa).getResultCode());
        return (CaixaSessao) Hawk.get("KEY_CAIXA_SESSAO");
    }

    static String lastSlip() {
        List<String> printed = PrinterService.getPrinted();
        assertFalse(printed.isEmpty());
        return printed.get(printed.size() - 1);
    }

    @Test
    public void loginWithoutAnOpenSessionOpensTheRegister() throws Exception {
        Intent proxima = loginAsCashier();
        assertEquals(AbrirCaixaActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(proxima.getBooleanExtra("FROM_LOGIN", false));
    }

    @Test
    public void openingTheRegisterKeepsTheSessionAndPrintsTheSlip() throws Exception {
        CaixaSessao sessao = abrirCaixa(loginAsCashier());
        assertNotNull(sessao.getId());
        assertFalse(sessao.estaFechado());
        System.out.println("SLIP:\n" + lastSlip());
    }
}
