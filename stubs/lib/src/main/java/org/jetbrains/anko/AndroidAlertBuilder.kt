// Stand-in for Anko (org.jetbrains.anko, anko-commons), which is not served: AlertBuilder over
// androidx.appcompat.app.AlertDialog.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading title, titleResource, message, messageResource or isCancelable gives the last value
     * set, or the default before any set, unlike Anko, whose getters for these throw.
     */
    override var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }

    override var titleResource: Int = 0
        set(value) { field = value; builder.setTitle(value) }

    override var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }

    override var messageResource: Int = 0
        set(value) { field = value; builder.setMessage(value) }

    override var isCancelable: Boolean = true
        set(value) { field = value; builder.setCancelable(value) }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit) {
        builder.setItems(items.toTypedArray()) { dialog, which -> onItemSelected(dialog, which) }
    }

    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}
