package actions

import android.view.View
import androidx.fragment.app.DialogFragment

/** The dialogs' buttons (R8-merged): 6, the copy dialog's confirm button, closes it. */
class ViewClickListener(private val fragment: DialogFragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            6 -> fragment.dismiss()
        }
    }
}
