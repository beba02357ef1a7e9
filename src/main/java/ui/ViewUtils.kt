package ui

import android.content.Context
import android.view.View

/** View helpers of the dialogs; the work is i8.b_2's. */
object ViewUtils {
    @JvmStatic
    fun setOnClick(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = i8.b_2.M(view, unused, listener, defaultsMask)

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?) = i8.b_2.y(context)
}
