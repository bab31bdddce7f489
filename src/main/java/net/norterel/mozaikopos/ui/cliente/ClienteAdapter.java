/*
 * Shows client records as "code - name" rows and reports a tapped row through a ClienteListener.
 * It keeps a full list and a filtered list that receive the same additions, and only the filtered
 * list decides the row count and contents.
 */
package net.norterel.mozaikopos.ui.cliente;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

public final class ClienteAdapter extends RecyclerView.Adapter<ClienteAdapter.ClienteViewHolder> {

    private final Context context;
    private ClienteListener listener;
    /**
     * Every record received so far.
     */
    private List<PessoaR> pessoas;
    /**
     * The records actually displayed; positions index into this list.
     */
    private List<PessoaR> pessoasFiltradas;

    public ClienteAdapter(@NotNull Context mContext) {
        context = mContext;
        pessoas = new ArrayList<>();
        pessoasFiltradas = new ArrayList<>();
    }

    public final void setListener(@NotNull ClienteListener listener) {
        this.listener = listener;
    }

    public final void addPessoas(@NotNull List<PessoaR> pessoas) {
        // Appends to both lists rather than replacing them, so a record passed in twice appears
        // twice.
        this.pessoas.addAll(pessoas);
        this.pessoasFiltradas.addAll(pessoas);
        this.notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ClienteViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cliente, parent, false);
        return new ClienteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ClienteViewHolder holder, int position) {
        holder.bind(pessoasFiltradas.get(position));
    }

    @Override
    public int getItemCount() {
        return pessoasFiltradas.size();
    }

    public final class ClienteViewHolder extends RecyclerView.ViewHolder {

        public ClienteViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        public final void bind(@NotNull PessoaR item) {
            final TextView tvNome = itemView.findViewById(R.id.tvNome);
            tvNome.setText(item.getCodigo() + " - " + item.getNome());

            // The listener is read at click time, so one set after binding still gets clicks; with
            // none set a click does nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) listener.onPessoaSelected(item);
            });
        }
    }
}
