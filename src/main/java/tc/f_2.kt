package tc

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Hilt's FragmentComponentManager under R8's short names: c() = generatedComponent(), b() = findActivity(). */
class f_2(fragment: Fragment) : FragmentComponentManager(fragment) {
    fun c(): Any = generatedComponent()

    companion object {
        @JvmStatic
        fun b(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
