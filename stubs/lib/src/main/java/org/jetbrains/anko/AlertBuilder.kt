// Stand-in for Anko (org.jetbrains.anko, anko-commons), which is not served: the alert builder the
// app uses, on top of androidx.appcompat's AlertDialog. Only the members the app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(@StringRes buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit)

    fun build(): D
    fun show(): D
}
