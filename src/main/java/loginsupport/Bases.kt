package loginsupport

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** Base of the sign-up screen: X() = onResume(), Q = the flag X() sets where the real call would set mCalled. */
open class SignUpBaseFragment : Fragment() {
    @JvmField var Q = false

    open fun X() {}

    override fun onResume() {
        super.onResume()
        X()
    }
}

/** Base of the reset-password screen: D(id) = getString(id). */
open class ResetPasswordBaseFragment : Fragment() {
    fun D(id: Int): String = getString(id)
}

/** Base of the referral-code screen: F() = getViewLifecycleOwner(). */
open class ReferralCodeBaseFragment : Fragment() {
    fun F(): LifecycleOwner = viewLifecycleOwner
}
