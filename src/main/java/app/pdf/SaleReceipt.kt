package app.pdf

import android.content.Context
import com.itextpdf.text.BaseColor
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda
import net.norterel.mozaikopos.util.extensions.isPositive
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.toPortugueseDateTime
import net.norterel.mozaikopos.util.extensions.formatQuantity

class SaleReceipt {
    companion object {
        /**
         * Writes the receipt top to bottom on one PdfBuilder: item count, item lines, totals,
         * payments and then the creation time. It returns the value from finishAndGetPath, so
         * every add call must come before that call.
         */
        fun buildReceipt(context: Context, pedidoVenda: PedidoVenda): String {
            val pdfBuilder = PdfBuilder.create(context, "recibo-pedidovenda")
            pdfBuilder.addTitle("Recibo 1")
            pdfBuilder.addHeading("${pedidoVenda.quantidadeTotalItens().formatQuantity()} item", 18f)
            pdfBuilder
                .addDivider()
                .addSpacing()

            // Each item gets one split line with its quantity and product name on the left and the
            // unit price, not the line total, on the right.
            pedidoVenda.pedidoVendaItens.forEach { item ->
                pdfBuilder.addSplitLine("${context.getString(R.string.label_quantidade, item.quantidade.formatQuantity())}  ${item.produto.nome}", item.valorUnitario.formatCurrency())
            }

            pdfBuilder
                .addDivider()
                .addSpacing()

            // The subtotal and discount lines are written only when the discount is above zero, so
            // an order without a discount shows just the total.
            if (pedidoVenda.calcularDesconto().isPositive()) {
                // The percentage is printed as it is, followed by "%", after the discount amount
                // in red.
                val descontoPercentual = pedidoVenda.calcularDescontoPercentual(pedidoVenda.calcularDesconto())
                pdfBuilder
                    .addText(context.getString(R.string.label_subtotal_param, pedidoVenda.calcularSubtotal().formatCurrency()), Alignment.DIREITA)
                    .addText(context.getString(R.string.label_desconto_param, "${pedidoVenda.calcularDesconto().formatCurrency()} ($descontoPercentual%)"), Alignment.DIREITA, BaseColor.RED)
            }

            pdfBuilder.addText(context.getString(R.string.label_total_param, pedidoVenda.calcularTotal().formatCurrency()), Alignment.DIREITA)
            // The change line appears only when change is above zero.
            if (pedidoVenda.troco.isPositive())
                pdfBuilder.addText(context.getString(R.string.label_troco_param, pedidoVenda.troco.formatCurrency()), Alignment.DIREITA)
            pdfBuilder
                .addSpacing()
                .addDivider()
                .addHeading("Pagamento")

            // Each payment gets one line with the method name on the left and the amount on the
            // right.
            pedidoVenda.pedidoVendaPagamentos.forEach { item ->
                pdfBuilder.addSplitLine(item.formaPagamento.nome, item.valor.formatCurrency())
            }
            pdfBuilder
                .addSpacing()
                .addDivider()
                .addSpacing(2)
                .addText(pedidoVenda.inclusao.toPortugueseDateTime(), Alignment.CENTRO)
            return pdfBuilder.finishAndGetPath()
        }
    }
}
