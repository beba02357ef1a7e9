package fa

import androidx.fragment.app.Fragment
import androidx.lifecycle.y0_2
import viewmodel.DefaultViewModelFactories

/** R8's short name for Hilt's fragment view-model factory. */
object b_2 {
    @JvmStatic
    fun M(fragment: Fragment, delegate: y0_2): y0_2 = DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
