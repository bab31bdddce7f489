/*
 * Supplies the two tabs of the cash-session payment screen to a ViewPager: position 0 is the
 * information page and position 1 the values page. Each tab fragment is built on first request
 * from a Bundle carrying the profile, the cash session and the flow code, then kept in a field so
 * later requests return that same instance. Both fragments get the same CaixaTabListener, so the
 * host hears refresh, session open, session close and value-change events from either tab.
 */
package net.norterel.mozaikopos.ui.caixa.pagamento;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.jetbrains.annotations.NotNull;

import app.device.FragmentBuilder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.caixa.CaixaFormaPagamentoFragment;
import net.norterel.mozaikopos.ui.caixa.CaixaInfoFragment;

public final class CaixaPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final PerfilConfig perfil;
    private final CaixaSessao caixaSessao;
    private final CaixaFluxo caixaFluxo;
    private final CaixaTabListener tabListener;

    /**
     * Cached tab fragments, null until getItem first builds them for positions 0 and 1, then held
     * for the adapter's lifetime.
     */
    private CaixaInfoFragment informacoesFragment;
    private CaixaFormaPagamentoFragment valoresFragment;

    public CaixaPagerAdapter(@NotNull Context context,
                             @NotNull FragmentManager fm,
                             @NotNull PerfilConfig perfil,
                             @NotNull CaixaSessao caixaSessao,
                             @NotNull CaixaFluxo caixaFluxo,
                             @NotNull CaixaTabListener tabListener) {
        super(fm);
        this.context = context;
        this.perfil = perfil;
        this.caixaSessao = caixaSessao;
        this.caixaFluxo = caixaFluxo;
        this.tabListener = tabListener;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; a larger count would make the pager
        // ask getItem for a position that throws.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "Informações";
            case 1: return "Valores";
            // Reached only for positions beyond those getCount reports.
            default: return "Desconhecido";
        }

    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Built once; a second request for position 0 returns the cached instance with its
                // listener already attached.
                if (informacoesFragment == null) {
                    Bundle args = new Bundle();
                    args.putSerializable(IntentKey.PERFIL.name(), perfil);
                    args.putSerializable(IntentKey.CAIXA_SESSION.name(), caixaSessao);
                    // The flow travels as its integer code rather than the object, so the
                    // receiving fragment has to map the code back.
                    args.putInt(IntentKey.CAIXA_FLUXO.name(), caixaFluxo.getCode());

                    FragmentBuilder builder = new FragmentBuilder(context);
                    builder.setArgs(args);
                    informacoesFragment = CaixaInfoFragment.Companion.newInstance(builder);
                    informacoesFragment.setTabListener(tabListener);
                }
                return informacoesFragment;
            case 1:
                if (valoresFragment == null) {
                    Bundle args = new Bundle();
                    args.putSerializable(IntentKey.PERFIL.name(), perfil);
                    args.putInt(IntentKey.CAIXA_FLUXO.name(), caixaFluxo.getCode());
                    args.putSerializable(IntentKey.CAIXA_SESSION.name(), caixaSessao);

                    FragmentBuilder builder = new FragmentBuilder(context);
                    builder.setArgs(args);
                    valoresFragment = CaixaFormaPagamentoFragment.Companion.newInstance(builder);
                    // The listener is set on the instance, not put in the Bundle, so it is not
                    // part of the fragment's arguments.
                    valoresFragment.setTabListener(tabListener);
                }
                return valoresFragment;
            default:
                // Any position other than 0 or 1 is rejected.
                throw new IllegalArgumentException("Aba inválida.");
        }
    }


    /**
     * Events the tab fragments raise toward the host screen through the listener passed to this
     * adapter.
     */
    public interface CaixaTabListener {
        void onTabRefresh();
        void onSessaoIniciada();
        void onSessaoFechada();
        void onValorAlterado();
    }
}
