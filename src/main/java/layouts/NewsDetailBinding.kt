package layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of fragment_reset_password (R8 merged this binding's name with another's). */
class NewsDetailBinding(
    private val root: ConstraintLayout,
    @JvmField val emailInput: View,
    @JvmField val resetButton: View,
    @JvmField val resetPasswordDesc: View
) {
    fun getRoot() = root
}
