/*
 * Runs when the user confirms setting a default connection. The dialog invokes it with its
 * DialogInterface; it sets padrao to true on the captured connection and passes it to the
 * fragment's saveConexao, which persists it and restarts at the login screen on success.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

final class SetDefaultDialogAction extends Lambda implements Function1 {
    private final Conexao conexao;
    private final ConexaoListFragment fragment;

    SetDefaultDialogAction(Conexao conexao, ConexaoListFragment fragment) {
        super(1);
        this.conexao = conexao;
        this.fragment = fragment;
    }

    public final void onConfirm(DialogInterface it) {
        // The flag is changed on the same object the list row holds, before the save result is
        // known.
        conexao.setPadrao(true);
        fragment.saveConexao(conexao);
    }

    @Override
    public Object invoke(Object o) {
        onConfirm((DialogInterface) o);
        return Unit.INSTANCE;
    }

}
