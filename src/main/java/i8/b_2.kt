package i8

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dagger.hilt.android.flags.FragmentGetContextFix

/**
 * The screens' view helpers (R8-merged, short names kept): g = apply the system-bar insets, M = set a click
 * listener (the ints are what R8 left of a call with default arguments), y = whether Hilt's
 * getContext() fix is disabled. ViewUtils under its other names hands on to these.
 */
object b_2 {
    @JvmStatic
    fun g(view: View, block: (View, Insets) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            block(v, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            windowInsets
        }
    }

    @JvmStatic
    fun M(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) = view.setOnClickListener { listener(it) }

    @JvmStatic
    fun y(context: Context?): Boolean = context != null && FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
