/*
 * Static entry points for Java: each method passes its arguments unchanged to the matching
 * utils.ViewUtils function and returns its result.
 */
package ui

import android.content.Context
import android.view.View

/** View helpers of the dialogs; the work is utils.ViewUtils's. */
object ViewUtils {
    @JvmStatic
    fun setOnClick(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = utils.ViewUtils.setClickListener(view, unused, listener, defaultsMask)

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?) = utils.ViewUtils.isContextFixDisabled(context)
}
