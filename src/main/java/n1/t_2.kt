package n1

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment under R8's short member names, as the Kotlin screens with Hilt's code written out override and
 * call them: A/B = onAttach(Activity/Context), D = onCreateView, H = onGetLayoutInflater, N = onViewCreated,
 * o = getContext, e = getDefaultViewModelProviderFactory, Q = requireActivity, t = getViewLifecycleOwner.
 */
open class t_2 : Fragment() {
    /** Fragment.mCalled as the subclasses set it; the real flag is set by the real onAttach below. */
    var K = false

    open fun A(activity: Activity) {}

    open fun B(context: Context) = super.onAttach(context)

    open fun D(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun H(bundle: Bundle?): LayoutInflater = super.onGetLayoutInflater(bundle)

    open fun N(view: View) {}

    open fun o(): Context? = super.getContext()

    open fun e(): ViewModelProvider.Factory = super.defaultViewModelProviderFactory

    fun Q(): FragmentActivity = requireActivity()

    fun t(): LifecycleOwner = viewLifecycleOwner

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        @Suppress("DEPRECATION")
        super.onAttach(activity)
        A(activity)
    }

    override fun onAttach(context: Context) = B(context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = D(inflater, container)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?) = H(savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = N(view)

    override fun getContext(): Context? = o()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = e()
}
