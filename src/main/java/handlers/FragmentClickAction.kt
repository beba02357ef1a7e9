package handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.lanbevia.coinmining.R

/** The earning screen's profile button (15): opens the edit-profile screen. */
class FragmentClickAction(private val fragment: Fragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.findNavController().navigate(R.id.editProfileFragment)
    }
}
