package net.norterel.mozaikopos.ui.caixa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.integration.PrinterProvider;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.caixa.pagamento.CaixaPagerAdapter;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.ToolbarActivity;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Classe generica de Caixa para reuso da implementacao de controle de diferentes caixas,
 * escolhidos atraves do fluxo
 */
public abstract class CaixaActivity extends ToolbarActivity {

  /**
   * Session under work. It comes from the intent extra on the login path, otherwise from the
   * filtered load in the view model. While it is null no tabs are built.
   */
  private CaixaSessao session;
  /**
   * Chooses between the two startup paths: true builds tabs straight from the intent session,
   * false fetches a session through the view model first.
   */
  private boolean fromLogin;

  /**
   * Built by CaixaViewModelLazy with a null qualifier, extras producer and parameters, so the
   * lookup always uses the activity's own defaults.
   */
  private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
      new CaixaViewModelLazy(this, null, null, null));
  protected CaixaPagerAdapter tabAdapter;
  protected PerfilConfig profile;

  public CaixaActivity() {
    super();
    // Must be set here because findViewCached reads the map without a null check.
    this.viewCache = new LinkedHashMap<>();
  }

  private final CaixaPagerAdapter.CaixaTabListener tabListener = new CaixaPagerAdapter.CaixaTabListener() {

    // Moves the pager to position 0 so the opened session's details are in view.
    @Override
    public void onSessaoIniciada() {
      // Alterando a exibicao para demonstrar o conteúdo do caixa aberto
      ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
      if (viewPager != null) {
        viewPager.setCurrentItem(0);
      }
    }

    @Override
    public void onSessaoFechada() {
      reloadSecondTab();
    }

    @Override
    public void onValorAlterado() {
      ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
      if (viewPager != null) {
        viewPager.setCurrentItem(1);
      }
    }

    @Override
    public void onTabRefresh() {
      prepareSession();
    }
  };

  /**
   * Does nothing when there is no session; getTabAdapter keeps throwing until this has built the
   * adapter.
   */
  private final void setupTabs() {
    if (session != null) {

      ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
      if (viewPager != null) {
        // Retains up to two pages on each side of the current one, instead of the default one.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        setTabAdapter(
            new CaixaPagerAdapter(this, fragmentManager, getProfile(),
                session, getFluxo(),
                tabListener));
        viewPager.setAdapter(getTabAdapter());
      }

      TabLayout tabLayout = (TabLayout) findViewCached(R.id.tabLayout);
      if (tabLayout != null) {
        // Runs after the adapter is set because the tabs are filled from the pager's adapter.
        tabLayout.setupWithViewPager((ViewPager) findViewCached(R.id.viewPager));
      }
    }
  }

  /**
   * Requires the profile to be set, since getProfile throws otherwise. Currency is always copied
   * from the profile, the printer only when the platform reports support; otherwise the session
   * keeps its current printer.
   */
  private final void prepareSession() {
    if (session != null) {
      session.setMoeda(getProfile().getMoeda());
      if (PrinterProvider.instance.isSupported(getBaseContext())) {
        session.setImpressora(getProfile().getImpressora());
      }
      onSessionReady(session);
    }
  }

  /**
   * Metodo acionado quando o caixa estiver pronto para finalizar a operacao atual
   */
  protected void onSessionReady(CaixaSessao caixaSessao) {
    onSubmit(caixaSessao);
  }

  /**
   * Envia a sessao pronta para a operacao do fluxo (o nome pelo qual as telas do caixa a escrevem)
   */
  protected abstract void onSubmit(CaixaSessao caixa);

  /**
   * Metodo abstrato para obter qual o tipo de fluxo a ser selecionado. O fluxo define o filtro
   * da sessao do caixa e o conteudo das abas
   */
  protected CaixaFluxo getFluxo() {
    return getCaixaFluxo();
  }

  /**
   * O fluxo de cada tela do caixa (o nome pelo qual as telas o escrevem)
   */
  protected abstract CaixaFluxo getCaixaFluxo();

  /**
   * Funcao para recuperar o fragmento da primeira tela
   */
  protected final CaixaInfoFragment getFirstTab() {
    // Relies on the adapter placing CaixaInfoFragment at position 0, and throws if setupTabs has
    // not built the adapter.
    return (CaixaInfoFragment) getTabAdapter().getItem(0);
  }

  /**
   * Metodo para recuperar a instancia da segunda tela de pagamento
   */
  protected final CaixaFormaPagamentoFragment getSecondTab() {
    // Relies on CaixaFormaPagamentoFragment being at position 1.
    return (CaixaFormaPagamentoFragment) getTabAdapter().getItem(1);
  }

  /**
   * Metodo para recuperar a view model responsavel pela captura de dados
   */
  protected final CaixaViewModel getViewModel() {
    return (CaixaViewModel) viewModel.getValue();
  }

  protected final PerfilConfig getProfile() {
    // Never returns null: when the profile was not set the method ends in a throw.
    PerfilConfig profile = this.profile;
    if (profile != null) {
      return profile;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("perfil");
      throw null;
    }
  }

  protected final void setProfile(PerfilConfig config) {
    this.profile = config;
  }

  protected final CaixaPagerAdapter getTabAdapter() {
    // Throws instead of returning null when setupTabs has not run, for example when no session was
    // found.
    CaixaPagerAdapter tabAdapter = this.tabAdapter;
    if (tabAdapter != null) {
      return tabAdapter;
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("tabAdapter");
      throw null;
    }
  }

  protected final void setTabAdapter(CaixaPagerAdapter adapter) {
    this.tabAdapter = adapter;
  }

  protected final void returnResult(CaixaSessao caixaSessao) {
    Intent intent = new Intent();
    // Uses the same key onPreCreate reads, so the result can be handed to another CaixaActivity
    // unchanged.
    intent.putExtra(IntentKey.CAIXA_SESSION.name(), caixaSessao);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Devolve a sessao a tela que abriu o caixa (o nome pelo qual as telas do caixa o chamam)
   */
  protected final void finishWithResult(CaixaSessao caixaSessao) {
    returnResult(caixaSessao);
  }

  /**
   * Os dados do perfil do aparelho (estabelecimento, perfil, conta) usados pelas telas do caixa
   */
  protected final PerfilConfig getAppSession() {
    return getProfile();
  }

  /**
   * O formulario da primeira aba, que as telas conferem antes de enviar
   */
  protected final CaixaForm getForm() {
    return new CaixaForm();
  }

  /**
   * Conferencia dos campos da aba de informacoes conforme o fluxo
   */
  protected final class CaixaForm {

    /**
     * Confere os campos; a aba ja marca o campo que falta e avisa o usuario.
     */
    public boolean isValid() {
      return getFirstTab().validateFields();
    }

    /**
     * Os erros ja foram mostrados por isValid.
     */
    public void showErrors() {
    }
  }

  protected final void reloadSecondTab() {
      this.getSecondTab().reload();
  }

  @Override
  protected void onPreCreate() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra leaves session null; fromLogin defaults to false, so a plain launch takes
      // the fetch path.
      session = (CaixaSessao) intent.getSerializableExtra(IntentKey.CAIXA_SESSION.name());
      if (session != null) {
        session.estaFechado();
      }

      fromLogin = intent.getBooleanExtra(IntentKey.FROM_LOGIN.name(), false);
    }
  }

  @Override
  protected void onPostCreate() {
    super.onPostCreate();
    // Only the login path builds tabs here; the other path builds them when the filtered load
    // succeeds.
    if (fromLogin) {
      setupTabs();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_caixa;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void initObservers() {
    super.initObservers();
    getViewModel().getFilterState().removeObservers(this);

    getViewModel().getFilterState().observe(this, resource -> {
          // Clears the indicator on every state, so only LOADING leaves one on screen.
          ContextExtensionsKt.dismissProgress(this);

          switch (resource.getStatus()) {

            case LOADING:
              ContextExtensionsKt
                  .showProgress(this, getString(R.string.msg_recuperando_caixa_sessao));
              break;
            case SUCCESSO:
              CaixaSessao sessao = resource.getData();
              // A successful response without a session is handled as a failure: an alert is shown
              // whose button runs FinishOnDismiss.
              if (sessao != null) {
                this.session = sessao;
                this.setupTabs();
              } else {

                class AlertConfig extends Lambda implements Function1 {
                  AlertConfig() {
                    super(1);
                  }

                  public final void configure(AlertBuilder<? extends DialogInterface> alert) {
                    alert.setTitleResource(R.string.label_atencao);
                    alert.setMessageResource(R.string.msg_erro_recuperar_caixa_sessao);
                    alert.setCancelable(false);
                    alert.positiveButton(R.string.label_fechar, new FinishOnDismiss(CaixaActivity.this));
                  }

                  @Override
                  public Object invoke(Object alert) {
                    configure((AlertBuilder) alert);
                    return Unit.INSTANCE;
                  }
                }

                AndroidDialogsKt.alert(CaixaActivity.this, new AlertConfig()).show();
              }
              break;
            case ERRO:
              String message = resource.getMessage();
              // Errors without their own message fall back to the generic retrieval message.
              if (message == null) {
                message = this.getString(R.string.msg_erro_recuperar_caixa_sessao);
              }

              Toast.makeText(this, message, Toast.LENGTH_LONG).show();
              break;
            default:
              break;
          }

      });
    setupObservers();
  }

  /**
   * Observadores proprios de cada tela do caixa, registrados depois dos da base
   */
  protected void setupObservers() {
  }

  @Override
  protected void initData() {
    super.initData();
    PerfilConfig config = PerfilConfigHolder.Companion.getConfig();
    Intrinsics.checkNotNull(config);
    // The profile is stored before loadSession because building the filter reads it through
    // getProfile.
    setProfile(config);
    loadSession();
  }

  private final void loadSession() {
    // Skipped on the login path, which already has a session, so tabs are not built twice.
    if (!fromLogin) {
      this.getViewModel().loadFilteredSessions(getProfile().parse(getFluxo()));
    }

  }

  @Override
  protected void initViews() {
    Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
    ToolbarActivity.setupToolbar$default(this, toolbar, false, null, 6, null);
  }

  @Override
  protected void initListeners() {
    ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);

    if (viewPager != null) {
      viewPager.addOnPageChangeListener(new NoopPageListener());
    }

  }


  public Map<Integer, View> viewCache;

  public View findViewCached(int id) {
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    // Only non-null results are cached, so a missing id is looked up again on every call.
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        cache.put(id, view);
      }
    }
    return view;
  }
}
