/*
 * Pays a sale on the register profile in two parts, 10,00 by debit card and 10,00 in cash, reusing
 * PagamentoTest.parte, then opens the receipt from the confirmation. It checks the receipt's
 * total, change, item and first payment form on screen. It then registers an app that accepts PDF
 * sharing, fires the share action and reads the PDF behind the sent intent, expecting the same
 * sale in its text.
 */
package net.norterel.mozaikopos.ui.venda;

import static net.norterel.mozaikopos.ui.Telas.*;
import static net.norterel.mozaikopos.ui.venda.Vendas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.math.BigDecimal;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.venda.pagamento.MultiplePaymentFragment;
import net.norterel.mozaikopos.ui.venda.pagamento2.SalePaymentFragment;
import net.norterel.mozaikopos.ui.venda.recibo.ReciboFragment;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stub.pos.PosServer;

/** The receipt of a sale paid by debit card and cash (X-Burger, 18,90; 10,00 + 10,00), opened from the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ReciboTest {
    private PosServer server;

    @Before
    public void setUp() {
        server = PosServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text by id under the given root; it serves both the receipt view and its
     * list rows.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    @Test
    public void theReceiptShowsTheSaleAndSharesItsPdf() throws Exception {
        VendaActivity venda = abrir(server, true);
        carrinho(venda);
        // Position 5 is Múltiplo, which moves on to MultiplePaymentFragment.
        item(passo(venda, SalePaymentFragment.class).requireView(), R.id.rvFormasPagamento, 5).performClick(); // Múltiplo
        MultiplePaymentFragment multiplo = passo(venda, MultiplePaymentFragment.class);
        PagamentoTest.parte(multiplo, 2, "1000"); // Cartão de débito
        PagamentoTest.parte(multiplo, 0, "1000"); // Dinheiro
        multiplo.requireView().findViewById(R.id.btnAvancar).performClick();
        sim(); // the debit card through the terminal
        // The receipt is reached from the confirmation's button, after the sale has been saved.
        passo(venda, ConfirmacaoFragment.class).requireView().findViewById(R.id.btnRecibo).performClick();

        View recibo = passo(venda, ReciboFragment.class).requireView();
        String total = BigDecimalExtensionsKt.formatCurrency(new BigDecimal("18.90"));
        assertEquals(venda.getString(R.string.label_total_param, total), texto(recibo, R.id.tvTotal));
        // 20,00 paid against 18,90 leaves 1,10 change.
        assertEquals(venda.getString(R.string.label_troco_param, BigDecimalExtensionsKt.formatCurrency(new BigDecimal("1.10"))), texto(recibo, R.id.tvTroco));
        assertEquals("X-Burger", texto(item(recibo, R.id.rvRecibo, 0), R.id.tvNome));
        // The first payment listed is the debit card, the first part added.
        assertEquals("Cartão de débito", texto(item(recibo, R.id.rvFormasPagamento, 0), R.id.tvFormaPagamento));

        // Some app on the device takes PDFs.
        ResolveInfo alvo = new ResolveInfo();
        alvo.activityInfo = new ActivityInfo();
        alvo.activityInfo.packageName = "outro.app";
        alvo.activityInfo.name = "outro.app.Enviar";
        // Robolectric's package manager resolves no activity for an intent unless one is
        // registered, so sharing a PDF needs this target to exist.
        shadowOf(venda.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf"), alvo);
        // The share item is sent straight to the fragment with a RoboMenuItem, without inflating
        // or showing a menu.
        passo(venda, ReciboFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.action_compartilhar));

        // The started intent is recorded rather than run; its EXTRA_STREAM is the content Uri of
        // the generated PDF.
        Intent enviar = nextIntent(venda);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        Uri pdf = enviar.getParcelableExtra(Intent.EXTRA_STREAM);
        // Read whole and left open: closing the provider's stream needs java.io opened to Robolectric.
        byte[] bytes = venda.getContentResolver().openInputStream(pdf).readAllBytes();
        // Only page 1 is extracted; the whole receipt is expected on it.
        String lido = PdfTextExtractor.getTextFromPage(new PdfReader(bytes), 1);
        assertTrue(lido, lido.contains("X-Burger") && lido.contains("Cartão de débito") && lido.contains("Dinheiro") && lido.contains(total)
                && lido.contains(BigDecimalExtensionsKt.formatCurrency(new BigDecimal("1.10"))));
    }
}
