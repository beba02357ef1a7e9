package utils

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets

/** View helpers of the support screen; the work is i8.b_2's. */
object ViewUtils {
    @JvmStatic
    fun isContextFixDisabled(context: Context?) = i8.b_2.y(context)

    @JvmStatic
    fun attachHandler(view: View, block: (View, Insets) -> Unit) = i8.b_2.g(view, block)

    @JvmStatic
    fun setClickListener(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = i8.b_2.M(view, unused, listener, defaultsMask)
}

/** Applies the system-bar insets to the view through block. */
fun applyInsets(view: View, block: (View, Insets) -> Unit) = i8.b_2.g(view, block)

/** Sets a click listener that runs block. */
fun View.setClickListener(block: (View) -> Unit) = i8.b_2.M(this, 0, block, 3)
