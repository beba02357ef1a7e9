package lambdas

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding

/**
 * The system bars' insets as padding: 11 (the log-in screen, which fills the window) on every side; 10 (change password,
 * shown inside the bottom navigation, which pads the other sides) at the top.
 */
class InsetsListener(private val index: Int) : (View, Insets) -> Unit {
    override fun invoke(view: View, insets: Insets) {
        if (index == 10) view.updatePadding(top = insets.top)
        else view.updatePadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
