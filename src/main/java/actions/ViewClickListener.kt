package actions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Click actions of the dialogs (R8-merged): 4 the one-action dialog's close button closes it. */
class ViewClickListener(private val fragment: Fragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            4 -> (fragment as DialogFragment).dismiss()
        }
    }
}
