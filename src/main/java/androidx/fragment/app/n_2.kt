package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.g0_2
import androidx.lifecycle.h0_2

/**
 * Fragment under R8's short member names, as the Java screens call and override them: g0 = requireActivity (whose
 * i()/n() are its view-model store and default factory), P/Z = onCreateView/onViewCreated, X = onResume (Q stands
 * for the flag its super call sets), F = getViewLifecycleOwner, h0 = requireContext, D = getString, r0 = startActivity.
 */
abstract class n_2 : Fragment() {
    @JvmField var Q = false

    class Host(private val activity: FragmentActivity) {
        fun i() = h0_2(activity)

        fun n() = g0_2.b_2(activity.defaultViewModelProviderFactory)
    }

    fun g0() = Host(requireActivity())

    open fun P(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun Z(view: View, savedInstanceState: Bundle?) {}

    open fun X() {}

    fun F(): LifecycleOwner = viewLifecycleOwner

    fun h0(): Context = requireContext()

    fun D(id: Int): String = getString(id)

    fun r0(intent: Intent) = startActivity(intent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        P(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = Z(view, savedInstanceState)

    override fun onResume() {
        super.onResume()
        X()
    }
}
