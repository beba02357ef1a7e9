package a;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** R8-merged statics of the Kotlin screens: n() is ViewBindings.findChildViewById. */
public final class a_2 {
    private a_2() {}

    public static View n(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
