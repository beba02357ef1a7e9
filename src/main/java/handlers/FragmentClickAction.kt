package handlers

import android.view.View
import androidx.fragment.app.Fragment

/** The earning screen's profile button (15). It opens the profile screen once that screen is joined to the app. */
class FragmentClickAction(private val fragment: Fragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {}
}
