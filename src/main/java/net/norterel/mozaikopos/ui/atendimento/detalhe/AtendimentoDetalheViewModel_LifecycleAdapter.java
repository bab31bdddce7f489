package net.norterel.mozaikopos.ui.atendimento.detalhe;

import androidx.lifecycle.g_2;
import androidx.lifecycle.s;

/**
 * Routes ON_CREATE to buscarSeNecessario and ON_STOP to onStop; every other event is ignored.
 */
public class AtendimentoDetalheViewModel_LifecycleAdapter implements g_2 {
    final AtendimentoDetalheViewModel viewModel;

    AtendimentoDetalheViewModel_LifecycleAdapter(AtendimentoDetalheViewModel view) {
        this.viewModel = view;
    }

    @Override
    public void a(androidx.lifecycle.o_2 owner, androidx.lifecycle.i_2.b event, boolean onAny, s logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are dropped, because no method here handles every event.
        if (onAny) {
            return;
        }

        if (event == androidx.lifecycle.i_2.b.ON_CREATE) {
            // Without a logger the method always runs. With one, it runs only when logger.a
            // accepts the method name.
            if (!hasLogger || logger.a("buscarSeNecessario", 1)) {
                viewModel.buscarSeNecessario();
            }
            return;
        }

        if (event == androidx.lifecycle.i_2.b.ON_STOP) {
            if (!hasLogger || logger.a("onStop", 1)) {
                viewModel.onStop();
            }
        }
    }
}
