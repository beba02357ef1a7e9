/*
 * Every click, whatever its index, goes through the activity's back dispatcher; requireActivity
 * throws once the fragment is detached.
 */
package callbacks

import android.view.View
import androidx.fragment.app.Fragment

/** The support screen's back button (11): goes back as the system back does, which in the bottom navigation is to MAIN. */
class ViewClickListener(private val fragment: Fragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
