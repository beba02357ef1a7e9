/*
 * Static facade: applyInsets and setOnClickListener pass every argument unchanged to
 * utils.ViewUtils, which holds the actual behaviour.
 */
package util

import android.view.View
import androidx.core.graphics.Insets

/** View helpers of the earning and profile screens; the work is utils.ViewUtils's. */
object ViewUtils {
    @JvmStatic
    fun applyInsets(view: View, block: (View, Insets) -> Unit) = utils.ViewUtils.attachHandler(view, block)

    @JvmStatic
    fun setOnClickListener(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = utils.ViewUtils.setClickListener(view, unused, listener, defaultsMask)
}
