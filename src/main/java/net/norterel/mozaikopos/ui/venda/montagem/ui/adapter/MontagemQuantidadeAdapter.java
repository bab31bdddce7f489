/*
 * Lets the user pick how many of each step item goes into the assembly. Each row shows the count
 * held by the MontagemBuilder. Plus and minus build a one-unit copy with umaUnidade and pass it to
 * the builder's adicionar or remover. mostrarQuantidade then reads the builder's count back and
 * writes it into both the step item and the field. The builder is the source of the count, and the
 * step item only mirrors it.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.soltetia.databinding.SolteTiaListHolderBinding;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.helper.MontagemBuilder;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

/**
 * Items of one assembly step with their quantity and minus/plus buttons. The chosen quantities
 * live in the builder; each row shows the builder's quantity of its product.
 */
public final class MontagemQuantidadeAdapter extends RecyclerView.Adapter<MontagemQuantidadeAdapter.ViewHolder> {

    private final List<PedidoVendaItemComposicao> itens;
    /**
     * Every row reads and changes this one builder.
     */
    private final MontagemBuilder montagemBuilder;

    public MontagemQuantidadeAdapter(List<PedidoVendaItemComposicao> itens, MontagemBuilder montagemBuilder) {
        this.itens = itens;
        this.montagemBuilder = montagemBuilder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(SolteTiaListHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(itens.get(position));
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    /**
     * Quantity of the item's product in the builder, zero when it was not chosen.
     */
    private BigDecimal quantidadeEscolhida(PedidoVendaItemComposicao item) {
        for (PedidoVendaItemComposicao escolhido : montagemBuilder.itensComposicao()) {
            // The same lookup as SolteTiaViewModel.quantidadeEscolhida: the first chosen item with
            // the same non-null product id, else zero.
            if (escolhido.getProduto().getId() != null && escolhido.getProduto().getId().equals(item.getProduto().getId())) {
                return escolhido.getQuantidade();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * One unit of the item, as a new object: the builder adds or subtracts its quantity and keeps
     * the first one it gets, so the step's own item is never handed over.
     */
    private static PedidoVendaItemComposicao umaUnidade(PedidoVendaItemComposicao item) {
        // Copies every field of item except the quantity, which is ONE, and the last two
        // arguments, which are passed as null and a new empty list instead of item's own.
        return new PedidoVendaItemComposicao(item.getOrdem(), item.getQuantidadeMinima(), item.getQuantidadeMaxima(),
                item.getTipoCobranca(), item.getQuantidadeMinimaCobranca(), item.getValorUnitario(), item.getValorBruto(),
                item.getValorLiquido(), BigDecimal.ONE, item.getQuantidadeTotal(), item.getQuantidadeSaldo(),
                item.getAcrescimo(), item.getDesconto(), item.getProduto(), item.getProdutoUnidadeMedidaFator(),
                item.getUnidadeMedida(), item.getEstabelecimento(), item.getMoeda(), item.getVendedor(),
                item.getTabelaPreco(), item.getDeposito(), item.getOperacao(), item.getPessoa(), item.getFator(),
                item.getSituacao(), null, new ArrayList<>());
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SolteTiaListHolderBinding binding;

        public ViewHolder(SolteTiaListHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PedidoVendaItemComposicao item) {
            binding.labelTitle.setText(item.getProduto().getNome());
            // Only items charged apart show their price.
            if (item.isAdicional()) {
                // For example, an additional item worth 3.50 shows "+ " followed by that value
                // formatted by formatCurrency.
                binding.priceLabel.setText("+ " + BigDecimalExtensionsKt.formatCurrency(item.getValor()));
                ViewExtensionsKt.show(binding.priceLabel);
            } else {
                ViewExtensionsKt.hide(binding.priceLabel);
            }
            // The quantity only changes through the buttons.
            binding.quantityEditText.setEnabled(false);
            // Runs on every bind, so a recycled row and its step item take the builder's current
            // count before any tap.
            mostrarQuantidade(item);

            binding.addButton.setOnClickListener(view -> {
                // Reads the quantity that mostrarQuantidade last wrote into item, so the check
                // sees the builder's count. At the limit, the toast shows the maximum and nothing
                // is added.
                if (item.verificarSeChegouAoLimiteMaximo()) {
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.msg_montagem_limite_maximo,
                            BigDecimalExtensionsKt.formatQuantity(item.getQuantidadeMaxima())), Toast.LENGTH_SHORT).show();
                    return;
                }
                montagemBuilder.adicionar(umaUnidade(item));
                mostrarQuantidade(item);
            });
            binding.removeButton.setOnClickListener(view -> {
                // There is nothing to take back at zero, so the builder never gets a removal of a
                // product it does not hold.
                if (quantidadeEscolhida(item).signum() <= 0) {
                    return;
                }
                montagemBuilder.remover(umaUnidade(item));
                // Refreshing after the builder call keeps the field and the item in step with it.
                mostrarQuantidade(item);
            });
        }

        /**
         * The step's item carries the chosen quantity too, so its limit checks read it.
         */
        private void mostrarQuantidade(PedidoVendaItemComposicao item) {
            BigDecimal quantidade = quantidadeEscolhida(item);
            item.setQuantidade(quantidade);
            // The field was disabled at bind, so it changes only through this text.
            binding.quantityEditText.setText(BigDecimalExtensionsKt.formatQuantity(quantidade));
        }
    }
}
