package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.venda.Vendas.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.pos.PosServer;

/** Without the register, the cart is left open on a table picked from the atendimentos. */
@RunWith(RobolectricTestRunner.class)
public class DeixarAbertoTest {
    private PosServer server;

    @Before
    public void setUp() {
        server = PosServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickingATableSavesTheSaleOpenOnItAndTheConfirmationSaysSo() throws Exception {
        VendaActivity venda = abrir(server, false);
        carrinho(venda);
        AtendimentoListaFragment mesas = passo(venda, AtendimentoListaFragment.class);
        assertEquals("Mesa 01", ((TextView) item(mesas.requireView(), R.id.rvAtendimentos, 0).findViewById(R.id.tvCodigo)).getText().toString());
        item(mesas.requireView(), R.id.rvAtendimentos, 0).performClick();

        View confirmacao = passo(venda, ConfirmacaoFragment.class).requireView();
        assertEquals(venda.getString(R.string.label_venda_aberto), ((TextView) confirmacao.findViewById(R.id.tvConfirmacao)).getText().toString());
        assertEquals(View.GONE, confirmacao.findViewById(R.id.tvTotal).getVisibility());
        Field store = PosServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Method atendimento = store.getType().getDeclaredMethod("atendimento", long.class);
        atendimento.setAccessible(true);
        JsonObject mesa = (JsonObject) atendimento.invoke(store.get(server), 1L);
        assertEquals(0, new BigDecimal("18.90").compareTo(mesa.get("total").getAsBigDecimal()));

        confirmacao.findViewById(R.id.btnListarEmAberto).performClick();
        assertEquals(AtendimentoListaActivity.class.getName(), nextIntent(venda).getComponent().getClassName());
    }
}
