/*
 * Runs the assembly of one product as a separate activity. It asks SolteTiaViewModel for the
 * assembly of PRODUTO_ID and shows an indeterminate bar while it loads. It then moves the
 * navigation graph from the loading screen to the first step. The step screens share the same view
 * model and drive the bar through atualizarProgresso and exibirCarregamento. A failed load shows a
 * message and closes the screen.
 */
package net.norterel.mozaikopos.ui.venda.montagem;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;

import app.soltetia.databinding.ActivitySolteTiaBinding;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.ToolbarActivity;

/**
 * Assembly of a product ("solte tia"), opened for a result with PRODUTO_ID (and the cart item's
 * UUID when an assembled item is redone). It loads the steps, then the navigation graph shows one
 * screen per step and the review, which returns PEDIDO_VENDA_ITEM (JSON) and UUID.
 */
public final class SolteTiaActivity extends ToolbarActivity {

    /**
     * Set in onCreate before anything reads it.
     */
    private ActivitySolteTiaBinding binding;
    private SolteTiaViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySolteTiaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar(binding.includeToolbar.toolbar, true, getString(R.string.label_editar_montagem));

        // The same instance the step screens get: Koin, in this activity's store.
        viewModel = (SolteTiaViewModel) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(SolteTiaViewModel.class),
                getViewModelStore(), null, getDefaultViewModelCreationExtras(), null,
                AndroidKoinScopeExtKt.getKoinScope(this), null);

        // Indeterminate until the number of steps is known from the loaded data.
        binding.progressBar.setIndeterminate(true);
        exibirCarregamento(true);
        viewModel.getSolteTiaLiveData().observe(this, this::onSolteTia);
        // PRODUTO_ID falls back to 0 and UUID to null when absent; a null UUID means a new item.
        viewModel.carregarMontagem(getIntent().getLongExtra(IntentKey.PRODUTO_ID.name(), 0L),
                getIntent().getStringExtra(IntentKey.UUID.name()));
    }

    private void onSolteTia(Resource<SolteTiaDTO> resource) {
        // A null value is ignored.
        if (resource == null) {
            return;
        }
        switch (resource.getStatus()) {
            case SUCCESSO: {
                SolteTiaDTO solteTia = resource.getData();
                if (solteTia.getProduto() != null && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(solteTia.getProduto().getNome());
                }
                binding.progressBar.setIndeterminate(false);
                // At least 1, so a product with no steps still has a valid maximum. With 3 steps
                // the bar goes 1/3, 2/3, 3/3 as atualizarProgresso gets 0, 1, 2.
                binding.progressBar.setMax(Math.max(1, solteTia.getEtapas().size()));
                // Only from the loading screen: a recreated activity is already on a step.
                NavController navController = getNavController();
                NavDestination destino = navController.getCurrentDestination();
                if (destino != null && destino.getId() == R.id.solteTiaLoadingFragment) {
                    navController.navigate(R.id.action_solteTiaLoadingFragment_to_solteTiaFragment);
                }
                break;
            }
            case ERRO: {
                String mensagem = resource.getMessage();
                Toast.makeText(this, mensagem != null ? mensagem : getString(R.string.msg_erro_carregar_montagem),
                        Toast.LENGTH_SHORT).show();
                // Finishing without setResult leaves the caller with RESULT_CANCELED, which
                // VendaActivity ignores.
                finish();
                break;
            }
            // LOADING and any other status leave the screen as it is.
            default:
                break;
        }
    }

    private NavController getNavController() {
        // The layout must hold a NavHostFragment with id nav_host_fragment, or the cast fails.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController();
    }

    /**
     * Shows the step bar while the steps are on screen; the review hides it.
     */
    public void exibirCarregamento(boolean exibir) {
        binding.progressBar.setVisibility(exibir ? View.VISIBLE : View.GONE);
    }

    /**
     * etapa is the index of the step on screen, from 0: the bar fills one part per step.
     */
    public void atualizarProgresso(int etapa) {
        // Example: etapa 0 sets progress 1, so the first step already shows one filled part.
        binding.progressBar.setProgress(etapa + 1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves exactly like back.
        onBackPressed();
        return true;
    }
}
