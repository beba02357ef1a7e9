package helpers

import android.content.Context
import android.widget.Toast

/** A short message to the user. */
object Messages {
    @JvmStatic
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
