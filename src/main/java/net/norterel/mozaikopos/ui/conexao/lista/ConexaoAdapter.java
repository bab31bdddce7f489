/*
 * Shows the saved connections as swipeable RecyclerView rows whose revealed buttons pass the row's
 * Conexao to a ConexaoListener. The fragment fills the adapter by calling clearConnections and
 * then addConnections. ViewBinderHelper stores each row's open or closed swipe state under the
 * connection id. The connection stored in Hawk under "KEY_CONEXAO" is marked as selected, and its
 * set-default and delete buttons are hidden.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class ConexaoAdapter extends RecyclerView.Adapter<ConexaoAdapter.ConexaoViewHolder> {
    /**
     * Stays null when the no-argument constructor is used; a button tap then only closes the row.
     */
    private ConexaoListener listener;
    /**
     * This list object is never replaced, only cleared and appended to, so it always holds exactly
     * what the RecyclerView shows.
     */
    private List<Conexao> connections = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    private Context mContext;
    /**
     * Stores the swipe state by key rather than by view, so a recycled row shows the state of the
     * item now bound to it and not that of its previous item.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public ConexaoAdapter() {
    }

    public ConexaoAdapter(ConexaoListener listener) {
        this();
        this.listener = listener;
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows every connection
     * twice. Callers that want to replace the rows call clearConnections first.
     */
    public final void addConnections(List<Conexao> lista) {
        connections.addAll(lista);
        notifyDataSetChanged();
    }

    public final void clearConnections() {
        connections.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ConexaoViewHolder holder, int position) {
        Conexao item = connections.get(position);
        SwipeRevealLayout swipeLayout = (SwipeRevealLayout) holder.itemView.findViewById(R.id.swipeRevealLayout);
        // The key is the id as text, and closeLayout in the holder uses the same key. Two
        // connections with equal ids would share one swipe state.
        viewBinderHelper.bind(swipeLayout, String.valueOf(item.getId()));
        holder.bind(item);
    }

    @Override
    public ConexaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conexao, parent, false);
        return new ConexaoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return connections.size();
    }

    public interface ConexaoListener {
        void onEdit(Conexao conexao);

        void onDelete(Conexao conexao);

        void onSetDefault(Conexao conexao);

        void onProfile(Conexao conexao);
    }

    public final class ConexaoViewHolder extends RecyclerView.ViewHolder {
        public ConexaoViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public final void bind(Conexao item) {
            ((TextView) itemView.findViewById(R.id.tvNome)).setText(item.getNome());
            ((TextView) itemView.findViewById(R.id.tvHost)).setText(item.getHostFormatado());
            // Reads the stored connection again on every bind and compares rows by id, not by
            // object equality.
            Conexao conexao = Hawk.get("KEY_CONEXAO");
            // For example, with a stored id of 3 only the row whose id is 3 is selected; with
            // nothing stored, no row is selected.
            boolean isSelected = conexao != null && conexao.getId() == item.getId();

            // Each action notifies the listener and closes the swiped row
            ((ImageButton) itemView.findViewById(R.id.btnEditar)).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onEdit(item);
                }
                viewBinderHelper.closeLayout(String.valueOf(item.getId()));
            });
            ((ImageButton) itemView.findViewById(R.id.btnMudarConexao)).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSetDefault(item);
                }
                viewBinderHelper.closeLayout(String.valueOf(item.getId()));
            });
            ((ImageButton) itemView.findViewById(R.id.btnDeletar)).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDelete(item);
                }
                viewBinderHelper.closeLayout(String.valueOf(item.getId()));
            });
            ((ImageButton) itemView.findViewById(R.id.btnPerfil)).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onProfile(item);
                }
                viewBinderHelper.closeLayout(String.valueOf(item.getId()));
            });
            // The active connection shows the marker and offers no set-default or delete button,
            // but edit and profile stay available.
            ViewExtensionsKt.setVisible(itemView.findViewById(R.id.viewSelecionado), isSelected);
            ViewExtensionsKt.setVisible((ImageButton) itemView.findViewById(R.id.btnMudarConexao), !isSelected);
            ViewExtensionsKt.setVisible((ImageButton) itemView.findViewById(R.id.btnDeletar), !isSelected);
        }
    }

}
