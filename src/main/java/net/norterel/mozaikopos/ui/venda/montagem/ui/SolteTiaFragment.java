/*
 * Shows one step (etapa) of an assembly flow: it takes the step index from the arguments or from
 * saved state, pushes it into SolteTiaViewModel, then fills the title, the required label and the
 * item list for the current step. The view model is resolved in the host activity's store, so each
 * copy of this fragment that navigates to itself shares the same assembly state. The next button
 * first checks that the step is complete, then either reopens this fragment with the next step
 * index or goes to the summary. When there is no current step, the fragment goes straight to the
 * summary.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import app.soltetia.databinding.FragmentSolteTiaBinding;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.EtapaMontagemDTO;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.comun.BaseFragment;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaActivity;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;
import net.norterel.mozaikopos.ui.venda.montagem.ui.adapter.MontagemQuantidadeAdapter;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class SolteTiaFragment extends BaseFragment {
    /**
     * Holds the KProperty handed to the binding delegate's getValue; index 0 is the binding
     * property built in the static block.
     */
    static final KProperty<Object>[] delegatedProperties;

    /**
     * Stays 0 unless the arguments or the saved state give a step index; onSaveInstanceState
     * writes it back under the same key.
     */
    private int etapaIndex;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    private final ReadOnlyProperty binding;
    private final Lazy etapaAtual;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SolteTiaFragment.class, "binding",
                "getBinding()Lnet/norterel/mozaikopos/databinding/FragmentSolteTiaBinding;", 0);
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public SolteTiaFragment() {
        super(R.layout.fragment_produto_montagem);
        // NONE adds no locking, so the first access must come from a single thread; the factory
        // runs once and its result is reused.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelFactory(this, null, new ActivityProvider(this), null, null));
        binding = FragmentExtensionsKt.viewBinding(this, BindingFunction.INSTANCE);
        // Computed on the first getEtapaAtual call and fixed afterwards, so later setEtapaCorrente
        // calls do not change what this instance shows.
        etapaAtual = LazyKt.lazy(() -> accessViewModel(SolteTiaFragment.this).getSolteTia().etapaAtual());
    }

    /**
     * Static accessor used by the etapaAtual lambda to reach the private getter.
     */
    public static final SolteTiaViewModel accessViewModel(SolteTiaFragment fragment) {
        return fragment.getViewModel();
    }

    private final void selectEtapa(int etapa) {
        getViewModel().setEtapaCorrente(etapa);
    }

    private final FragmentSolteTiaBinding getBinding() {
        return (FragmentSolteTiaBinding) binding.getValue(this, delegatedProperties[0]);
    }

    private final EtapaMontagemDTO getEtapaAtual() {
        return (EtapaMontagemDTO) etapaAtual.getValue();
    }

    private final SolteTiaViewModel getViewModel() {
        return (SolteTiaViewModel) viewModel.getValue();
    }

    private final void navigateToResumo() {
        FragmentKt.findNavController(this)
                .navigate(R.id.action_solteTiaFragment_to_solteTiaResumoFragment);
    }

    /**
     * Reopens this same destination with the next step index under ETAPA_INDEX, which
     * carregarDados in the new instance reads back into etapaIndex.
     */
    private final void navigateToNextEtapa() {
        FragmentKt.findNavController(this)
                .navigate(R.id.action_solteTiaFragment_self,
                        BundleKt.bundleOf(TuplesKt.to(IntentKey.ETAPA_INDEX.name(),
                                getViewModel().getSolteTia().proximaEtapa())));
    }

    /**
     * temProximaEtapa is the value captured when the listener was set, not a fresh read at click
     * time.
     */
    private static final void onNextStepClick(boolean temProximaEtapa, SolteTiaFragment fragment, View view) {
        // A step with a mandatory item is left only once one of its items was chosen.
        if (!fragment.getViewModel().etapaCompleta(fragment.getEtapaAtual())) {
            FragmentExtensionsKt.showShortToast(fragment, R.string.msg_montagem_etapa_obrigatoria);
            return;
        }
        if (temProximaEtapa) {
            fragment.navigateToNextEtapa();
        } else {
            fragment.navigateToResumo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so cached views are not kept after the view is gone.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /* Population */

    @Override
    protected void carregarDados() {
        super.carregarDados();
        // With no arguments etapaIndex keeps its current value; with arguments but no key, getInt
        // yields 0, the first step.
        Bundle arguments = getArguments();
        if (arguments != null) {
            etapaIndex = arguments.getInt(IntentKey.ETAPA_INDEX.name(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        // The loading indicator is only shown when the host is SolteTiaActivity. Other
        // hosts get nothing.
        if (activity instanceof SolteTiaActivity) {
            ((SolteTiaActivity) activity).exibirCarregamento(true);
        }
    }

    @Override
    protected void popularDados() {
        super.popularDados();
        SolteTiaViewModel viewModel = getViewModel();
        FragmentSolteTiaBinding binding = getBinding();
        // Picks the button text: continue when another step follows, otherwise the label that
        // leads to the review.
        boolean temProximaEtapa = viewModel.getSolteTia().temProximaEtapa();
        binding.btnNextStep.setText(getString(temProximaEtapa ? R.string.label_continuar
                : R.string.label_produto_montagem_ir_para_revisao));

        EtapaMontagemDTO etapa = getEtapaAtual();
        // A null current step means there is nothing to show, so the flow skips to the summary.
        if (etapa != null) {
            FragmentActivity parent = requireActivity();
            if (parent instanceof SolteTiaActivity) {
                ((SolteTiaActivity) parent).atualizarProgresso(viewModel.getSolteTia().getEtapaCorrente());
            }
            binding.labelTitle.setText(etapa.getNome());
            ViewExtensionsKt.setVisible(binding.requiredLabel, etapa.temItemObrigatorio());
            // A new adapter is built on every call, over the step's items and the builder object
            // the view model returns.
            binding.list.setAdapter(new MontagemQuantidadeAdapter(etapa.getItens(), viewModel.getMontagemBuilder()));
        } else {
            navigateToResumo();
        }
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        FragmentSolteTiaBinding binding = getBinding();
        // Read once here, so the click handler keeps this value even if the step state changes
        // later.
        boolean temProximaEtapa = getViewModel().getSolteTia().temProximaEtapa();
        binding.btnNextStep.setOnClickListener(view -> onNextStepClick(temProximaEtapa, this, view));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the step index under the same key used for the arguments, so both restore paths
        // read it the same way.
        outState.putInt(IntentKey.ETAPA_INDEX.name(), etapaIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The step is selected before super.onViewCreated, so the view model already holds the
        // current step when the base class handles the view.
        selectEtapa(etapaIndex);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a real restore overrides the index; on a first creation the value from the
        // arguments stays.
        if (savedInstanceState != null) {
            etapaIndex = savedInstanceState.getInt(IntentKey.ETAPA_INDEX.name(), 0);
            selectEtapa(etapaIndex);
        }
    }
}
