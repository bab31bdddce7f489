/*
 * Every function forwards straight to a static helper of the matching ExtensionsKt class, passing
 * its receiver as the first argument. All behavior lives in those helpers, and these functions
 * only fix arguments or add defaults. A few are plain top-level functions for callers that hold
 * the object as a parameter. Where such a function would share a JVM signature with an extension,
 * @JvmName gives it another name.
 */
package net.norterel.mozaikopos.util.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callback.SwipeRefreshCallbacks
import java.math.BigDecimal
import java.util.Calendar
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase
import net.norterel.mozaikopos.ui.comun.Resource

// The Kotlin forms under which the Kotlin files call the helpers of the *ExtensionsKt classes.

fun BigDecimal.isGreaterThan(valor: BigDecimal): Boolean = BigDecimalExtensionsKt.isGreaterThan(this, valor)

fun BigDecimal.isLessOrEqual(valor: BigDecimal): Boolean = BigDecimalExtensionsKt.isLessOrEqual(this, valor)

fun BigDecimal.isPositive(): Boolean = BigDecimalExtensionsKt.isPositive(this)

/**
 * Always hands the helper the fixed arguments 0, 1 and null, so callers cannot choose them through
 * this form.
 */
fun BigDecimal.roundToScaleOrDefault(): BigDecimal = BigDecimalExtensionsKt.roundToScaleOrDefault(this, 0, 1, null)

fun BigDecimal.roundToValueScale(): BigDecimal = BigDecimalExtensionsKt.roundToValueScale(this)

fun List<BigDecimal>.sum(): BigDecimal = BigDecimalExtensionsKt.sum(this)

/**
 * Not an extension: the list is passed in, and the helper's result comes back as a MutableList.
 */
fun <T : EntidadeBase> filterActive(itens: List<T>): MutableList<T> = ListExtensionsKt.filterActive(itens)

fun BigDecimal.isLessThan(valor: BigDecimal): Boolean = BigDecimalExtensionsKt.isLessThan(this, valor)

fun BigDecimal.roundToScale(quantidadeCasasDecimais: Int): BigDecimal = BigDecimalExtensionsKt.roundToScale(this, quantidadeCasasDecimais)

fun BigDecimal.roundToQuantityScale(): BigDecimal = BigDecimalExtensionsKt.roundToQuantityScale(this)

fun BigDecimal.applyTenPercentDiscount(): BigDecimal = BigDecimalExtensionsKt.applyTenPercentDiscount(this)

fun BigDecimal.formatCurrency(): String = BigDecimalExtensionsKt.formatCurrency(this)

fun BigDecimal.formatQuantity(): String = BigDecimalExtensionsKt.formatQuantity(this)

fun BigDecimal.toEditable(): Editable = BigDecimalExtensionsKt.toEditable(this)

fun String.toEditable(): Editable = StringExtensionsKt.toEditable(this)

fun Calendar.toPortugueseDateTime(): String = CalendarExtensionsKt.toPortugueseDateTime(this)

fun View.show() = ViewExtensionsKt.show(this)

fun View.hide() = ViewExtensionsKt.hide(this)

fun View.setVisible(visible: Boolean) = ViewExtensionsKt.setVisible(this, visible)

fun RecyclerView.addDefaultDivider() = RecyclerViewExtensionsKt.addDefaultDivider(this)

/**
 * Only the after-change callback is passed, and the helper's other two callbacks get null.
 */
fun <T : EditText> T.addTextWatchers(afterChangedCallback: (Editable?) -> Unit) = EditTextExtensionsKt.addTextWatchers(this, afterChangedCallback, null, null)

fun <T : EditText> T.moveCursorToEnd() = EditTextExtensionsKt.moveCursorToEnd(this)

/**
 * Without an argument, the message is msg_erro_campo_obrigatorio.
 */
fun EditText.validateRequired(@StringRes messageResource: Int = R.string.msg_erro_campo_obrigatorio): Boolean = EditTextExtensionsKt.validateRequired(this, messageResource)

fun Activity.allFieldsFilled(campos: List<EditText>): Boolean = ActivityExtensionsKt.allFieldsFilled(this, campos)

@JvmName("allFieldsFilledOf") fun allFieldsFilled(activity: Activity, campos: List<EditText>): Boolean = ActivityExtensionsKt.allFieldsFilled(activity, campos)

fun Activity.sharePdf(caminhoPdf: String) = ActivityExtensionsKt.sharePdf(this, caminhoPdf)

fun Fragment.isTablet(): Boolean = FragmentExtensionsKt.isTablet(this)

fun Fragment.isLandscapeTablet(): Boolean = FragmentExtensionsKt.isLandscapeTablet(this)

fun Fragment.showShortToast(@StringRes messageId: Int) = FragmentExtensionsKt.showShortToast(this, messageId)

fun Fragment.showShortToast(mensagem: String) = FragmentExtensionsKt.showShortToast(this, mensagem)

fun Fragment.showLongToast(@StringRes messageId: Int) = FragmentExtensionsKt.showLongToast(this, messageId)

fun Fragment.showLongToast(mensagem: String) = FragmentExtensionsKt.showLongToast(this, mensagem)

fun Context.isTabletLandscape(): Boolean = ContextExtensionsKt.isTabletLandscape(this)

fun Context.getVersionName(): String = ContextExtensionsKt.getVersionName(this)

fun Context.getAppVersion(): String = ContextExtensionsKt.getAppVersion(this)

fun Context.showConfirmDialog(@StringRes title: Int, @StringRes message: Int, @StringRes positive: Int, @StringRes negative: Int, positiveListener: (DialogInterface) -> Unit, negativeListener: (DialogInterface) -> Unit) = ContextExtensionsKt.showConfirmDialog(this, message, title, positive, negative, positiveListener, negativeListener)

/**
 * label_confirmacao is the message when none is given.
 */
fun showOkDialog(context: Context, @StringRes msgResId: Int = R.string.label_confirmacao, okHandler: (DialogInterface) -> Unit) = ContextExtensionsKt.showOkDialog(context, msgResId, okHandler)

fun <T> Context.handleResult(result: Resource<T>?, callbacks: SwipeRefreshCallbacks<T>, progressMessage: String? = null) = ContextExtensionsKt.handleResult(this, result, callbacks, progressMessage)

/**
 * Calls the same helper with no progress message, for callers that pass the context explicitly.
 */
fun <T> handleResult(context: Context, result: Resource<T>?, callbacks: SwipeRefreshCallbacks<T>) = ContextExtensionsKt.handleResult(context, result, callbacks, null)

/**
 * Named showView and hideView on the JVM because show(View) and hide(View) would clash with the
 * View.show and View.hide extensions. Both forms call the same helpers.
 */
@JvmName("showView") fun show(view: View) = ViewExtensionsKt.show(view)

@JvmName("hideView") fun hide(view: View) = ViewExtensionsKt.hide(view)
