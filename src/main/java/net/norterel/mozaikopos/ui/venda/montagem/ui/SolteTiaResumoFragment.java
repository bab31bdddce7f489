/*
 * Shows the summary step of a product assembly: the main product's name, its composition items and
 * their subtotal, all read from the MontagemBuilder in the activity-shared SolteTiaViewModel.
 * Notes are edited through ObservacaoDialog. The options menu opens it for the main product and a
 * list tap opens it for one item, each with its own save and clear callback classes. The add
 * button ends the flow with RESULT_OK, putting the built assembly's bundle and the view model's
 * uuid into the activity's intent as the result.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import app.soltetia.databinding.FragmentSolteTiaResumoBinding;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.helper.MontagemBuilder;
import net.norterel.mozaikopos.ui.comun.BaseFragment;
import net.norterel.mozaikopos.ui.comun.base.ObservacaoDialog;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaActivity;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;
import net.norterel.mozaikopos.ui.venda.montagem.ui.adapter.ComposicaoResumoAdapter;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class SolteTiaResumoFragment extends BaseFragment {

    /**
     * Bound from the fragment's existing view through ResumoBindingFunction, so read it only while
     * that view exists.
     */
    private final ReadOnlyProperty binding =
            FragmentExtensionsKt.viewBinding(this, ResumoBindingFunction.INSTANCE);

    /**
     * Reads the delegated binding using the KProperty stored in bindingProperties and casts it to
     * the generated binding type.
     */
    private FragmentSolteTiaResumoBinding getBinding() {
        return (FragmentSolteTiaResumoBinding) binding.getValue(this, bindingProperties[0]);
    }

    // The view model lives in the hosting activity's store, shared by all steps of the assembly.
    private final Lazy viewModel =
            LazyKt.lazy(LazyThreadSafetyMode.NONE,
                    new ViewModelFactory(this, null, new FragmentActivityProvider(this),
                            null, null));

    /**
     * The first call builds the view model through ViewModelFactory. LazyThreadSafetyMode.NONE
     * skips locking, so calls must stay on one thread, the main thread here.
     */
    private SolteTiaViewModel getViewModel() {
        return (SolteTiaViewModel) viewModel.getValue();
    }

    public SolteTiaResumoFragment() {
        super(R.layout.fragment_produto_montagem_resumo);
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Builds the assembly from the builder and copies its bundle into the activity's own intent.
     * It also adds the view model's uuid under the name of IntentKey.UUID, and that intent becomes
     * the result.
     */
    private static void finishWithResult(SolteTiaResumoFragment fragment, View view) {
        FragmentActivity activity = fragment.requireActivity();
        activity.setResult(
                Activity.RESULT_OK,
                activity.getIntent().putExtras(
                        fragment.getViewModel().getMontagemBuilder().build().buildBundle())
                    .putExtra(
                            IntentKey.UUID.name(),
                            fragment.getViewModel().getUuid()));
        // setResult has to come before finish, because the result is handed back when the activity
        // finishes.
        activity.finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading indicator is hidden only when the host is SolteTiaActivity. Any other
        // host is left as it is.
        FragmentActivity activity = requireActivity();
        SolteTiaActivity solteTiaActivity =
                (activity instanceof SolteTiaActivity) ? (SolteTiaActivity) activity : null;
        if (solteTiaActivity != null) {
            solteTiaActivity.exibirCarregamento(false);
        }
    }


    /**
     * Adds the note action, which onOptionsItemSelected handles, after whatever the superclass put
     * in the menu.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_resumo_obs, menu);
    }

    /**
     * Empties the view cache once the view is gone, so no views outlive it.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        // Only the note action is handled here, and any other item goes to the superclass.
        if (item.getItemId() == R.id.action_obs_produto) {
            final MontagemBuilder montagemBuilder = getViewModel().getMontagemBuilder();
            // Creates the note dialog on the child fragment manager with the main product's name
            // and current note. Its callbacks save or clear the note on this same builder
            // instance.
            ObservacaoDialog.Companion.create(
                    montagemBuilder.getNomeDoProdutoPrincipal(),
                    montagemBuilder.getObsProdutoPrincipal(),
                    new SaveObsProdutoPrincipal(montagemBuilder),
                    true,
                    new ClearObsProdutoPrincipal(montagemBuilder),
                    getChildFragmentManager()
            );
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void clearViewCache() {
        viewCache.clear();
    }

    @Override protected void onViewReady() {
        super.onViewReady();

        FragmentSolteTiaResumoBinding binding = getBinding();
        binding.productNameLabel.setText(
                getViewModel().getMontagemBuilder().getNomeDoProdutoPrincipal());
        // Tapping a composition item opens the same kind of dialog for that item. Its callbacks
        // write the note on the item and re-register it with the builder.
        binding.recyclerView.setAdapter(
                new ComposicaoResumoAdapter(
                        getViewModel().getMontagemBuilder().itensComposicao(),
                        it -> {
                            ObservacaoDialog.Companion.create(
                                    it.getProduto().getNome(),
                                    it.getObservacao(),
                                    new SaveObservacao(it, this),
                                    true,
                                    new ClearObservacao(it, this),
                                    getChildFragmentManager()
                            );
                            // The adapter's click handler is a Kotlin function type, so it must
                            // return Unit.INSTANCE.
                            return Unit.INSTANCE;
                        }
                )
        );

        // The subtotal comes from building a full assembly and taking valorTotal, formatted as
        // currency. It is set only here, when the view becomes ready.
        binding.subTotalLabel.setText(
                BigDecimalExtensionsKt.formatCurrency(getViewModel().getMontagemBuilder().build().valorTotal())
        );

        ViewExtensionsKt.setButtonIcon(binding.addButton, R.drawable.ic_arrow_right);
    }

    @Override protected void initObservers() {
        super.initObservers();

        FragmentSolteTiaResumoBinding binding = getBinding();
        // The listener is attached through the binding, so this must run while the view exists.
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The assembly is built anew at click time, so the result includes notes edited
                // after the view was filled.
                finishWithResult(SolteTiaResumoFragment.this, it);
            }
        });
    }

    // Cache of views looked up by id, emptied by clearViewCache().
    public Map<Integer, View> viewCache;

    /**
     * Static bridge that lets ClearObservacao and SaveObservacao reach the private view model
     * getter.
     */
    public static final SolteTiaViewModel access$getViewModel(SolteTiaResumoFragment $this) {
        return $this.getViewModel();
    }

    /**
     * Holds the KProperty that getBinding passes to the binding delegate, created once when the
     * class loads.
     */
    static final KProperty<Object>[] bindingProperties;

    static {
        bindingProperties = new KProperty[] { Reflection.property1(new PropertyReference1Impl(SolteTiaResumoFragment.class, "binding", "getBinding()Lnet/norterel/mozaikopos/databinding/FragmentSolteTiaResumoBinding;", 0)) };
    }

}
