package net.norterel.mozaikopos.ui.atendimento.lista;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Classe adaptadora que serve para avisar a classe que implementa
 * LifecycleObserver sobre momentos diferentes no ciclo de vida do componente
 * cliente.
 */
public class AtendimentoListaViewModel_LifecycleAdapter implements GeneratedAdapter {

    final AtendimentoListaViewModel viewModel;

    //Construtor.
    AtendimentoListaViewModel_LifecycleAdapter(AtendimentoListaViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    /**
     * Repassa ao view model os eventos do ciclo de vida que ele trata.
     *
     * @param owner proprietário do evento.
     * @param event o evento liberado.
     * @param onlyImplementedLocked quando verdadeiro, nenhum método é chamado.
     * @param logger opcional; quando presente, precisa aprovar cada chamada.
     * */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onlyImplementedLocked,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        if (onlyImplementedLocked) {
            return;
        }

        // Only ON_STOP is forwarded to the view model. Every other event is ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger, onStop runs only if the logger approves it. This keeps it from being
            // called twice for the same event.
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
            }
            return;
        }
    }
}
