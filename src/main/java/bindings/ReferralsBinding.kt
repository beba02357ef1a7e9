package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** The binding of fragment_referrals; the card, label and code layout are only checked for. */
class ReferralsBinding(
    val root: ConstraintLayout, codeCardView: MaterialCardView, @JvmField val copyButton: MaterialButton,
    @JvmField val inviteButton: MaterialButton, refCodeLabel: TextView, refCodeLayout: ConstraintLayout,
    @JvmField val refCodeText: TextView, @JvmField val referralsRecycler: RecyclerView
)
