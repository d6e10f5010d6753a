// Stand-in for androidx.appcompat's AlertDialog (its tree does not resolve here): the Builder hands
// on to the framework's android.app.AlertDialog.Builder.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

class AlertDialog {

    class Builder(context: Context) {
        private val builder = android.app.AlertDialog.Builder(context)

        fun setMessage(message: CharSequence?): Builder = apply { builder.setMessage(message) }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setPositiveButton(textId, listener) }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setNegativeButton(textId, listener) }

        fun create(): android.app.AlertDialog = builder.create()
    }
}
