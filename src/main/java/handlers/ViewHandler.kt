package handlers

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding

/** Insets of the support screen (9): the status bar's height above it; the bottom navigation pads the other sides. */
class ViewHandler(private val index: Int) : (View, Insets) -> Unit {
    override fun invoke(view: View, insets: Insets) = view.updatePadding(top = insets.top)
}
