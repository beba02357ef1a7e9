package util

import android.view.View
import androidx.core.graphics.Insets

/** View helpers of the earning and profile screens; the work is i8.b_2's. */
object ViewUtils {
    @JvmStatic
    fun applyInsets(view: View, block: (View, Insets) -> Unit) = i8.b_2.g(view, block)

    @JvmStatic
    fun setOnClickListener(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = i8.b_2.M(view, unused, listener, defaultsMask)
}
