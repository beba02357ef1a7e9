package lambdas

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding

/**
 * Insets of a screen in the bottom navigation (R8-merged: 14 earning, 15 edit profile): the status bar's height
 * above it; the bottom navigation pads the other sides.
 */
class InsetsHandler(private val index: Int) : (View, Insets) -> Unit {
    override fun invoke(view: View, insets: Insets) = view.updatePadding(top = insets.top)
}
