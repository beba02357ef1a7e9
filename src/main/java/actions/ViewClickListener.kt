/*
 * Closes its dialog when its index is 4 or 6; with any other index a click has no effect.
 */
package actions

import android.view.View
import androidx.fragment.app.DialogFragment

/** The dialogs' buttons (R8-merged): 4, the one-action dialog's close button, and 6, the copy dialog's confirm button, close their dialog. */
class ViewClickListener(private val fragment: DialogFragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            4, 6 -> fragment.dismiss()
        }
    }
}
