package b6

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding

/** Insets of the change-password screen (10): the status bar's height above it; the bottom navigation pads the other sides. */
class InsetsListener(private val index: Int) : (View, Insets) -> Unit {
    override fun invoke(view: View, insets: Insets) = view.updatePadding(top = insets.top)
}
