package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** Views of fragment_wallet (the wallet's binding, under this name in the code). */
class ReferralsBinding(
    @JvmField val root: ConstraintLayout, @JvmField val balanceText: TextView, @JvmField val btnLayout: ConstraintLayout,
    @JvmField val coinsRecycler: RecyclerView, @JvmField val darkBg: ImageView, @JvmField val earnBtn: MaterialButton,
    @JvmField val topUpBtn: MaterialButton, @JvmField val withdrawBtn: MaterialButton
)
