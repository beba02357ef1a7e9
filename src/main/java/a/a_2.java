package a;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** R8-merged statics of the Kotlin screens: n() is ViewBindings.findChildViewById, m() createViewModelLazy. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 {
    private a_2() {}

    public static View n(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static Lazy m(Fragment fragment, KClass viewModel, Function0 store, Function0 extras, Function0 factory) {
        return FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModel, store, extras, factory);
    }
}
