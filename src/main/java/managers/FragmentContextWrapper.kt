/*
 * Each public constructor builds Hilt's fragment context wrapper, from either a context or an
 * inflater. The private constructor wraps that result and adds nothing else.
 */
package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The context Hilt gives a fragment's views, around Hilt's own wrapper (whose constructors are not public). */
class FragmentContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    constructor(context: Context?, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(context, fragment))

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(FragmentComponentManager.createContextWrapper(inflater, fragment))
}
