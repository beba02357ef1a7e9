/*
 * Static pass-through that returns whatever ViewBindings.findChildViewById finds for id under
 * root, or null when nothing matches.
 */
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** ViewBindings.findChildViewById under the name the Kotlin screens call. */
public final class ViewLookup {
    private ViewLookup() {}

    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
