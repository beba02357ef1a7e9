package androidx.appcompat.widget;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** R8's short name for ViewBindings.findChildViewById, as the generated bindings call it. */
public final class p_2 {
    private p_2() {}

    public static View g(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
