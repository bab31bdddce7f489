/*
 * A small form that saves one profile for one device. The device arrives in the fragment
 * arguments. salvar checks the typed name, shows the progress bar, disables the save button and
 * sends the request through the PerfilService taken from Koin. On success the result is converted
 * to PerfilDTO, handed to the listener and the dialog closes; on error the controls are restored
 * and the message is shown as a toast. The pending request is disposed together with the view.
 */
package net.norterel.mozaikopos.ui.comun.dialog.perfil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.orhanobut.hawk.Hawk;

import app.callback.ErrorResultCallbacks;
import app.domain.repository.PerfilService;
import core.android.app.rx.RxHelper;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

import org.koin.java.KoinJavaComponent;

/**
 * Creates on the server a profile with the typed name for the chosen device (POST seguranca/perfil)
 * and hands the saved profile to the listener given to setOnSaveListener.
 */
public final class PerfilFormDialog extends DialogFragment {

    /**
     * This is the Bundle key under which the device travels in the arguments, so the device
     * survives recreation of the dialog.
     */
    private static final String KEY_DISPOSITIVO = "KEY_DISPOSITIVO";

    /**
     * The listener is not kept in the arguments. After recreation it is null until
     * setOnSaveListener is called again, and a successful save then only dismisses the dialog.
     */
    private Function1<? super PerfilDTO, Unit> onSave;
    /**
     * Holds the one pending save. It is disposed in onDestroyView so that its callbacks do not run
     * against a destroyed view.
     */
    private Disposable disposable;

    public PerfilFormDialog() {
    }

    /**
     * The device goes into a Bundle rather than a field, because the arguments are what the
     * fragment manager restores.
     */
    public PerfilFormDialog(@NonNull DispositivoR dispositivo) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DISPOSITIVO, dispositivo);
        setArguments(args);
    }

    public final void setOnSaveListener(@NonNull Function1<? super PerfilDTO, Unit> listener) {
        onSave = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_perfil_form, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnCancelar).setOnClickListener(v -> {
            // As when a lookup list is closed: the connection being edited is no longer needed.
            Hawk.delete("KEY_CONEXAO_TEMP");
            dismiss();
        });
        view.findViewById(R.id.btnSalvar).setOnClickListener(v -> salvar(view));
    }

    private void salvar(View view) {
        EditText edtNome = view.findViewById(R.id.edtNome);
        // The name is trimmed first, so a name of only spaces counts as empty and marks the field
        // instead of being sent.
        String nome = edtNome.getText() != null ? edtNome.getText().toString().trim() : "";
        if (nome.isEmpty()) {
            edtNome.setError(getString(R.string.msg_erro_campo_obrigatorio));
            return;
        }
        // requireArguments throws when no arguments were set, as happens after the no-argument
        // constructor.
        DispositivoR dispositivo = (DispositivoR) requireArguments().getSerializable(KEY_DISPOSITIVO);
        ProgressBar loading = view.findViewById(R.id.loading);
        Button btnSalvar = view.findViewById(R.id.btnSalvar);
        ViewExtensionsKt.show(loading);
        // The button stays disabled until the call ends, so a second tap cannot send a duplicate
        // request.
        btnSalvar.setEnabled(false);

        PerfilService service = KoinJavaComponent.get(PerfilService.class, null, null);
        disposable = RxHelper.Companion.subscribe(
                service.salvarPerfil(PerfilSaveRequestDTO.Companion.parse(nome, dispositivo)),
                new ErrorResultCallbacks<>(
                        (PerfilSaveRequestDTO salvo) -> {
                            // salvarPerfil yields a PerfilSaveRequestDTO; toPerfilDTO converts it
                            // for the listener before the dialog closes.
                            if (onSave != null) onSave.invoke(salvo.toPerfilDTO());
                            dismiss();
                            return Unit.INSTANCE;
                        },
                        (String erro) -> {
                            // Restoring the controls lets the user correct the name and try again.
                            ViewExtensionsKt.hide(loading);
                            btnSalvar.setEnabled(true);
                            FragmentExtensionsKt.showShortToast(this, erro);
                            return Unit.INSTANCE;
                        }));
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }
}
