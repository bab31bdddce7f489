// Stand-in for Anko (org.jetbrains.anko, anko-commons), which is not served: alert, selector and
// toast, as the app calls them.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply { init() }

fun Context.selector(
    title: CharSequence? = null,
    items: List<CharSequence>,
    onClick: (DialogInterface, Int) -> Unit,
) {
    with(AndroidAlertBuilder(this)) {
        if (title != null) this.title = title
        items(items, onClick)
        show()
    }
}

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
