/*
 * Routes lifecycle events to AtendimentoDetalheViewModel: ON_CREATE calls buscarSeNecessario,
 * ON_STOP calls onStop, and other events do nothing.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.MethodCallsLogger;

public class AtendimentoDetalheViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AtendimentoDetalheViewModel viewModel;

    AtendimentoDetalheViewModel_LifecycleAdapter(AtendimentoDetalheViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method of the view model handles ON_ANY, so the ON_ANY pass returns at once.
        if (onAny) {
            return;
        }

        if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
            // Without a logger the method always runs. With one, it runs only when logger.approveCall
            // accepts the method name.
            if (!hasLogger || logger.approveCall("buscarSeNecessario", 1)) {
                viewModel.buscarSeNecessario();
            }
            return;
        }

        // Same logger gate as ON_CREATE; this is the last event handled, so no return is needed.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
            }
        }
    }
}
