/*
 * Android helpers that work from a Context: device checks (tablet flag, orientation, dp to px), an
 * app version lookup with a weak cache, Anko alert dialogs, fragment replacement and a single
 * progress HUD. Two static fields hold shared state: showProgress sets progressHud and
 * dismissProgress clears it, and getVersionName fills cachedVersion. handleResult ties these
 * together by clearing every loading indicator first and then reacting to a Resource status, which
 * may show the HUD again. Each $default variant takes a bit mask and puts a fixed value in place
 * of each parameter whose bit is set.
 */
package net.norterel.mozaikopos.util.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kaopiz.kprogresshud.KProgressHUD;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

import app.callback.SwipeRefreshCallbacks;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Extensões relativas ao Context
 */
public final class ContextExtensionsKt {
    /**
     * One HUD shared by all callers, whatever Context created it. showProgress sets it and
     * dismissProgress resets it to null, so only one progress overlay is tracked at a time.
     */
    @org.jetbrains.annotations.Nullable()
    private static com.kaopiz.kprogresshud.KProgressHUD progressHud;
    /**
     * The version name is held weakly, so the string can be reclaimed, after which getVersionName
     * asks the package manager again. It is null until getVersionName first runs.
     */
    @org.jetbrains.annotations.Nullable()
    private static java.lang.ref.WeakReference< java.lang.String > cachedVersion;
    
    
    /**
     * Metodo responsavel por informar se o dispositivo atual é um tablet.
     *
     * @return [isTablet]: Boolean
     */
    public static final boolean isTablet(@org.jetbrains.annotations.NotNull()
                                         android.content.Context $this$isTablet) {
        // The flag is read from the boolean resource that Android resolves for the current
        // configuration, so the answer follows whichever resource set matches the device.
        return $this$isTablet.getResources().getBoolean(R.bool.ehTablet);
    }
    
    /**
     * Metodo responsavel por informar se o dispositivo atual é um tablet e se esta na orientacao landscape.
     *
     * @return [isTabletLandscape]: Boolean
     */
    public static final boolean isTabletLandscape(@org.jetbrains.annotations.NotNull()
                                                  android.content.Context $this$isTabletLandscape) {
        // A tablet in portrait returns false.
        return isTablet($this$isTabletLandscape) && getOrientation($this$isTabletLandscape) == Configuration.ORIENTATION_LANDSCAPE;
    }
    
    /**
     * Metodo responsavel por converter um valor em dp para px.
     *
     * @param [dp]:Integer valor em dp a ser convertido para px.
     *
     * @return [dp]: Integer valor em px convertido.
     */
    public static final int dpToPx(@org.jetbrains.annotations.NotNull()
                                   android.content.Context $this$dpToPx, int dp) {
        // density is a float, so the product is rounded to the nearest pixel: 16 dp at density 2.0
        // gives 32, and 3 dp at density 1.5 gives 4.5, which Math.round turns into 5.
        return Math.round(dp * $this$dpToPx.getResources().getDisplayMetrics().density);
    }
    
    /**
     * Metodo responsavel por informar a orientacao da tela.
     *
     * @return [orientation]: Integer
     */
    public static final int getOrientation(@org.jetbrains.annotations.NotNull()
                                           android.content.Context $this$orientation) {
        // Returns a Configuration constant such as ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT;
        // isTabletLandscape compares the result against the first.
        return $this$orientation.getResources().getConfiguration().orientation;
    }
    
    /**
     * Returns the app's version name from cachedVersion while its referent is still alive.
     * Otherwise it queries the package manager and stores a new weak reference. A package that is
     * not found is logged and cached as "Undefined".
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getVersionName(@org.jetbrains.annotations.NotNull()
                                                        android.content.Context $this$versionName) {
        // Reaproveita a versao em cache enquanto a referencia existir
        WeakReference<String> cached = cachedVersion;
        if (cached != null) {
            String version = cached.get();
            if (version != null) {
                return version;
            }
        }
        WeakReference<String> reference;
        try {
            // Flags 0 asks only for the basic PackageInfo, which already carries versionName.
            PackageInfo packageInfo = $this$versionName.getPackageManager().getPackageInfo($this$versionName.getPackageName(), 0);
            reference = new WeakReference<>(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MozaikoPOS", "Error when try get version name from package manager", e);
            reference = new WeakReference<>("Undefined");
        }
        // The cache is replaced even when it held a cleared reference, so later calls read this
        // new one.
        cachedVersion = reference;
        String version = reference.get();
        // A null here (no version name, or the referent already cleared) is read again without the
        // cache, which gives "Undefined" for a missing name.
        if (version == null) {
            return getAppVersion($this$versionName);
        }
        return version;
    }
    
    /**
     * Reads the version name without caching. A null manager, PackageInfo or versionName yields
     * "Undefined". A NameNotFoundException does not become "Undefined" here: the catch passes
     * every Throwable unchanged to rethrow.
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String getAppVersion(@org.jetbrains.annotations.NotNull()
                                                       android.content.Context $this$appVersion) {
        try {
            PackageManager packageManager = $this$appVersion.getPackageManager();
            PackageInfo packageInfo;
            String versionName;
            // The assignment inside the condition runs only when the manager is non-null, so
            // getPackageInfo is never called on null.
            if (packageManager != null
                    && (packageInfo = packageManager.getPackageInfo($this$appVersion.getPackageName(), 0)) != null) {
                versionName = packageInfo.versionName;
            } else {
                versionName = null;
            }
            return versionName == null ? "Undefined" : versionName;
        } catch (Throwable throwable) {
            // rethrow never returns. Writing throw in front of it lets the compiler accept that
            // this branch needs no String to return.
            throw rethrow(throwable);
        }
    }
    
    /**
     * Metodo responsavel por criar um dialogo com confirmacao simples.
     *
     * @param [messageResource]: Texto da mensagem.
     * @param [titleResource]: Titulo do dialogo.
     * @param [positiveButtonResource]: Label do botao positivo.
     * @param [negativeButtonResource]: Label do botao negativo.
     * @param [positiveListener]: Listener do botao positivo.
     * @param [negativeListener]: Listener do botao negativo.
     */
    public static final void showConfirmDialog(@org.jetbrains.annotations.NotNull()
                                               android.content.Context $this$showConfirmDialog, @androidx.annotation.StringRes()
                                                                                                int messageResource, @androidx.annotation.StringRes()
                                                                                                                     int titleResource, @androidx.annotation.StringRes()
                                                                                                                                        int positiveButtonResource, @androidx.annotation.StringRes()
                                                                                                                                                                    int negativeButtonResource, @org.jetbrains.annotations.NotNull()
                                                                                                                                                                                                kotlin.jvm.functions.Function1<? super android.content.DialogInterface, kotlin.Unit> positiveListener, @org.jetbrains.annotations.NotNull()
                                                                                                                                                                                                                                                                                                                                           kotlin.jvm.functions.Function1<? super android.content.DialogInterface, kotlin.Unit> negativeListener) {
        // Local Function1 that configures the Anko AlertBuilder, using the four resource ids and
        // both listeners captured from the enclosing parameters.
        final class ConfirmDialogBuilder extends Lambda implements Function1 {
            ConfirmDialogBuilder() {
                super(1);
            }

            /**
             * The dialog is made not cancelable, so the user answers with one of the two buttons,
             * and each button calls its own listener with the dialog.
             */
            public final void invoke(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> $this$alert) {
                $this$alert.setMessageResource(messageResource);
                $this$alert.setTitleResource(titleResource);
                $this$alert.setCancelable(false);
                $this$alert.positiveButton(positiveButtonResource, positiveListener);
                $this$alert.negativeButton(negativeButtonResource, negativeListener);
            }

            @Override
            public Object invoke(Object builder) {
                invoke((org.jetbrains.anko.AlertBuilder<? extends DialogInterface>) builder);
                return Unit.INSTANCE;
            }
        }
        // alert runs ConfirmDialogBuilder against a new AlertBuilder and returns that builder;
        // show then builds and displays the dialog.
        org.jetbrains.anko.AndroidDialogsKt.alert($this$showConfirmDialog, new ConfirmDialogBuilder()).show();
    }
    
    /**
     * Metodo responsavel por criar um dialogo de ok generico.
     *
     * @param [tituloResource]: Titulo do dialogo.
     * @param [okListener]: Listener da acao de confirmacao.
     * */
    public static final void showOkDialog(@org.jetbrains.annotations.NotNull()
                                          android.content.Context $this$showOkDialog, @androidx.annotation.StringRes()
                                                                                      int tituloResource, @org.jetbrains.annotations.NotNull()
                                                                                                          kotlin.jvm.functions.Function1<? super android.content.DialogInterface, kotlin.Unit> okListener) {
        // Unlike the confirm dialog, this builder resolves the strings with getString before
        // passing them on, and it sets no message.
        final class OkDialogBuilder extends Lambda implements Function1 {
            OkDialogBuilder() {
                super(1);
            }

            public final void invoke(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> $this$alert) {
                $this$alert.setTitle($this$showOkDialog.getString(tituloResource));
                // The positive button runs okListener. The cancel button uses NoOpDialogListener,
                // so pressing it only closes the dialog. Cancelable is left at the builder's
                // default.
                $this$alert.positiveButton($this$showOkDialog.getString(R.string.label_sim), okListener);
                $this$alert.negativeButton($this$showOkDialog.getString(R.string.label_cancelar), NoOpDialogListener.INSTANCE);
            }

            @Override
            public Object invoke(Object builder) {
                invoke((org.jetbrains.anko.AlertBuilder<? extends DialogInterface>) builder);
                return Unit.INSTANCE;
            }
        }
        org.jetbrains.anko.AndroidDialogsKt.alert($this$showOkDialog, new OkDialogBuilder()).show();
    }
    
    /**
     * Bit 1 of mask marks tituloResource as omitted and puts R.string.label_confirmacao in its
     * place; marker is ignored. For example, mask 1 with tituloResource 0 shows the confirmation
     * title.
     */
    public static void showOkDialog$default(Context context, int tituloResource, Function1 okListener, int mask, Object marker) {
        showOkDialog(context, (mask & 1) != 0 ? R.string.label_confirmacao : tituloResource, okListener);
    }
    
    /**
     * Metodo responsavel por substituir um fragment na tela atual.
     *
     * @param [fragment]: Fragmento que sera inserido na tela atual.
     * @param [fragmentManager]: Gerenciador dos fragmentos.
     * @param [containerId]: Id do container onde o fragmento sera inserido.
     * @param [addToBackStack]: Pilha do fragment anterior.
     */
    public static final void replaceFragment(@org.jetbrains.annotations.NotNull()
                                             android.content.Context $this$replaceFragment, @org.jetbrains.annotations.NotNull()
                                                                                            androidx.fragment.app.Fragment fragment, @org.jetbrains.annotations.NotNull()
                                                                                                                                     androidx.fragment.app.FragmentManager fragmentManager, @androidx.annotation.IdRes()
                                                                                                                                                                            int containerId, boolean addToBackStack) {
        // The Context receiver plays no part; only fragmentManager and containerId decide where
        // the fragment goes.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            // A null name records an unnamed back stack entry, so the back key reverses this
            // replace and restores the previous fragment.
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction instead of running it at once, so the new fragment is
        // not yet in place when this method returns.
        transaction.commit();
    }
    
    public static void replaceFragment$default(Context context, Fragment fragment, FragmentManager fragmentManager, int containerId,
            boolean addToBackStack, int mask, Object marker) {
        // Bit 8 of mask forces addToBackStack to false; the other arguments pass through
        // unchanged.
        replaceFragment(context, fragment, fragmentManager, containerId, (mask & 8) != 0 ? false : addToBackStack);
    }
    
    public static final void replaceFragmentInActivity(@org.jetbrains.annotations.NotNull()
                                                       androidx.fragment.app.FragmentActivity $this$replaceFragmentInActivity, @org.jetbrains.annotations.NotNull()
                                                                                                                               androidx.fragment.app.Fragment fragment, @androidx.annotation.IdRes()
                                                                                                                                                        int containerId) {
        FragmentManager fragmentManager = $this$replaceFragmentInActivity.getSupportFragmentManager();
        // Mask 8 applies the false default, so this replace is never added to the back stack.
        replaceFragment$default($this$replaceFragmentInActivity, fragment, fragmentManager, containerId, false, 8, null);
    }
    
    /**
     * Metodo responsavel por realizar um replace de um fragment e adiciona-lo a pilha
     * @param [fragment]:Fragment que sera adicionado.
     * @param [containerId]: Id do container que o Fragment sera colocado.
     * @param [fragmentManager]: Gerenciador dos fragmentos.
     */
    public static final void replaceFragmentWithBackStack(@org.jetbrains.annotations.NotNull()
                                                          android.content.Context $this$replaceFragmentWithBackStack, @org.jetbrains.annotations.NotNull()
                                                                                                                      androidx.fragment.app.Fragment fragment, @androidx.annotation.IdRes()
                                                                                                                                                               int containerId, @org.jetbrains.annotations.NotNull()
                                                                                                                                                                                androidx.fragment.app.FragmentManager fragmentManager) {
        // Always passes true, so the back key undoes the replace. Note that containerId comes
        // before fragmentManager in this parameter list, the reverse of replaceFragment.
        replaceFragment($this$replaceFragmentWithBackStack, fragment, fragmentManager, containerId, true);
    }
    
    /**
     * Metodo responsavel por exibir o progresso de uma operacao no smartphone.
     *
     * @param [progressMessage]: Mensagem exibida junto ao progresso.
     */
    public static final void showProgress(@org.jetbrains.annotations.NotNull()
                                          android.content.Context $this$showProgress, @org.jetbrains.annotations.Nullable()
                                                                                      java.lang.String progressMessage) {
        // If the shared HUD is already showing, the call returns without creating a second HUD and
        // without changing its label to progressMessage.
        KProgressHUD currentHud = progressHud;
        if (currentHud != null && currentHud.isShowing()) {
            return;
        }
        // The new HUD is stored in progressHud so that dismissProgress can find it. The label is
        // set only after show, and a null progressMessage sets no label.
        KProgressHUD hud = KProgressHUD.create($this$showProgress);
        hud.show();
        progressHud = hud;
        if (progressMessage != null) {
            hud.setLabel(progressMessage);
        }
    }
    
    public static void showProgress$default(Context context, String progressMessage, int mask, Object marker) {
        // Bit 1 of mask sets progressMessage to null, which gives a HUD with no label set here.
        showProgress(context, (mask & 1) != 0 ? null : progressMessage);
    }
    
    /**
     * Metodo responsavel por encerrar o progresso exibido.
     */
    public static final void dismissProgress(@org.jetbrains.annotations.NotNull()
                                             android.content.Context $this$dismissProgress) {
        // With no HUD tracked this only resets the field. Clearing the field lets the next
        // showProgress create a fresh HUD.
        KProgressHUD hud = progressHud;
        if (hud != null) {
            hud.dismiss();
        }
        progressHud = null;
    }
    
    /**
     * Metodo responsavel por tratar os retornos de um Resource.
     *
     * @param [context]: Contexto atual de execucao
     * @param [result]: Resultado com algum objeto ou mensagem de erro.
     * @param [listener]: Listeners relativos aos eventos do Swipe component.
     */
    public static final <T extends java.lang.Object>void handleResult(@org.jetbrains.annotations.NotNull()
                                                                      android.content.Context $this$handleResult, @org.jetbrains.annotations.Nullable()
                                                                                                                  net.norterel.mozaikopos.ui.comun.Resource<T> result, @org.jetbrains.annotations.NotNull()
                                                                                                                                                                              app.callback.SwipeRefreshCallbacks<T> listener, @org.jetbrains.annotations.Nullable()
                                                                                                                                                                                                                              java.lang.String progressMessage) {
        View view;
        // Reset step: the R.id.loading bar (found only in an Activity), the swipe refresh spinner
        // and the shared HUD are all cleared before the status is read. A LOADING status below is
        // then the only way an indicator appears again.
        if ($this$handleResult instanceof Activity) {
            view = ((Activity) $this$handleResult).findViewById(R.id.loading);
        } else {
            View fragmentView = null; // a Context that is not an Activity is never a Fragment, so there is no view to search
            view = fragmentView != null ? fragmentView.findViewById(R.id.loading) : null;
        }
        // The cast assumes the view with id loading, when found, is a ProgressBar. A Context that
        // is not an Activity leaves it null, and the hide below is skipped.
        ProgressBar loading = (ProgressBar) view;
        if (listener.getRefreshLayout() != null) {
            listener.getRefreshLayout().setRefreshing(false);
        }
        if (loading != null) {
            ViewExtensionsKt.hide(loading);
        }
        dismissProgress($this$handleResult);
        // A null result or a null status ends the call here, after the indicators have already
        // been cleared.
        Resource.Status status = result != null ? result.getStatus() : null;
        if (status == null) {
            return;
        }
        switch (status) {
            case LOADING: {
                // LOADING uses the HUD rather than the swipe spinner: the spinner is stopped
                // again, and showProgress shows the HUD with progressMessage.
                SwipeRefreshLayout layout = listener.getRefreshLayout();
                if (layout != null) {
                    layout.setRefreshing(false);
                }
                showProgress($this$handleResult, progressMessage);
                break;
            }
            case ERRO: {
                // For ERRO, a message goes to the erro callback when one is set, and otherwise to
                // a short Toast. A null message shows nothing.
                String message = result.getMessage();
                if (message != null) {
                    if (listener.getErro() != null) {
                        listener.getErro().invoke(message);
                    } else {
                        Toast.makeText($this$handleResult, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case SUCCESSO: {
                // For SUCCESSO, non-null data goes to sucesso. Null data calls semDados if it is
                // provided and is otherwise dropped without any notice.
                T data = result.getData();
                if (data != null) {
                    listener.getSucesso().invoke(data);
                } else if (listener.getSemDados() != null) {
                    listener.getSemDados().invoke();
                }
                break;
            }
            // Any other status is ignored once the reset above has run.
            default:
                break;
        }
    }
    
    public static void handleResult$default(Context context, Resource result, SwipeRefreshCallbacks listener, String progressMessage,
            int mask, Object marker) {
        // Bit 4 of mask sets progressMessage to null; the other arguments pass through unchanged.
        handleResult(context, result, listener, (mask & 4) != 0 ? null : progressMessage);
    }
    
    // Relanca a excecao sem declara-la, como o Kotlin faz
    private static final <T extends java.lang.Throwable>java.lang.RuntimeException rethrow(java.lang.Throwable
                                                                                                   $this$rethrow) throws T {
        // The cast to the type variable T is erased at runtime, so no check happens and the
        // original Throwable, checked or not, is thrown as it is. Callers need no throws clause,
        // and the RuntimeException return type is never produced.
        throw (T) $this$rethrow;
    }
}
