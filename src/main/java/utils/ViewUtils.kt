/*
 * Shared view helpers behind the facades in other packages. attachHandler registers a
 * window-insets listener that passes only the system-bar insets to block. setClickListener wraps a
 * lambda as an OnClickListener, and isContextFixDisabled asks Hilt's flag. The top-level functions
 * are Kotlin shortcuts over the object.
 */
package utils

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dagger.hilt.android.flags.FragmentGetContextFix

/**
 * The screens' view helpers: apply the system-bar insets, set a click listener (the ints are what is left of a call
 * with default arguments), and whether Hilt's getContext() fix is disabled. ViewUtils under its other names hands on
 * to these.
 */
object ViewUtils {
    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean =
        context != null && FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun attachHandler(view: View, block: (View, Insets) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            block(v, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
            // The full insets are returned unchanged, so this listener marks nothing as consumed.
            windowInsets
        }
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun setClickListener(view: View, unused: Int, listener: (View) -> Unit, defaultsMask: Int) =
        view.setOnClickListener { listener(it) }
}

/** Applies the system-bar insets to the view through block. */
fun applyInsets(view: View, block: (View, Insets) -> Unit) = ViewUtils.attachHandler(view, block)

/** Sets a click listener that runs block. */
fun View.setClickListener(block: (View) -> Unit) = ViewUtils.setClickListener(this, 0, block, 3)
