package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of fragment_bottom_navigation (the nav host is looked up by id). */
class FragmentBottomNavigationBinding(
    val root: ConstraintLayout, val bottomNavigationView: ConstraintLayout, val faq: ImageView, val home: ImageView,
    val llFaq: ConstraintLayout, val llMain: ConstraintLayout, val llProxySettings: ConstraintLayout,
    val llSettings: ConstraintLayout, val llSupport: ConstraintLayout, val proxy: ImageView, val settings: ImageView,
    val support: ImageView, val tvFaq: TextView, val tvMain: TextView, val tvProxySettings: TextView,
    val tvSettings: TextView, val tvSupport: TextView
)
