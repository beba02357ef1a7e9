package databinding

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout

/** Views of fragment_earn; some are named for what they hold (earningsText = price_text, copyButton = price_change_btn). */
class FragmentEarnBinding(
    val root: ConstraintLayout, val clientConnectedText: TextView, val clientConnectedTitle: TextView,
    val connectionsCountText: TextView, val connectionsCountTitle: TextView, val delayText: TextView, val delayTitle: TextView,
    val earnBtnLayout: ConstraintLayout, val earningEnabledBtn: Button, val earningEnabledCard: MaterialCardView,
    val earningEnabledLabel: TextView, val earningEnabledLayout: ConstraintLayout, val earningSpeedText: TextView,
    val earningSpeedTitle: TextView, val howItWorksBtn: MaterialButton, val limitGbBox: MaterialCheckBox,
    val limitMbBox: MaterialCheckBox, val saveLimitBtn: MaterialButton, val limitTrafficBox: MaterialCheckBox,
    val limitTrafficLayout: ConstraintLayout, val mainLayout: ConstraintLayout, val miningIndicator: LinearProgressIndicator,
    val passiveEarningCard: MaterialCardView, val passiveEarningTitle: TextView, val copyButton: MaterialButton,
    val priceGbBox: MaterialCheckBox, val priceLayout: ConstraintLayout, val priceMbBox: MaterialCheckBox,
    val earningsText: TextView, val priceTitle: TextView, val priceUnitText: TextView, val proxyEarningCard: MaterialCardView,
    val proxyEarningTitle: TextView, val proxySettingsCard: MaterialCardView, val proxySettingsTitle: TextView,
    val scrollLayout: ConstraintLayout, val successConnectionsText: TextView, val successConnectionsTitle: TextView,
    val trafficLimitInput: TextInputLayout, val unitTitle: TextView
)

/** Views of fragment_white_paper. */
class FragmentWhitePaperBinding(
    @JvmField val root: ConstraintLayout, @JvmField val downloadBtn: MaterialButton, @JvmField val downloadText: TextView,
    @JvmField val downloadingLayout: ConstraintLayout, @JvmField val openBtn: MaterialButton,
    @JvmField val openLayout: ConstraintLayout, @JvmField val progressIndicator: LinearProgressIndicator
)

/** Views of fragment_own_proxy. */
class OwnProxyBinding(
    @JvmField val root: ConstraintLayout, @JvmField val allOwnProxiesTitle: TextView, @JvmField val copyButton: MaterialButton,
    @JvmField val hostText: TextView, @JvmField val hostTitle: TextView, @JvmField val lowBalanceLayout: ConstraintLayout,
    @JvmField val lowBalanceText: TextView, @JvmField val oenProxyEnabledLayout: ConstraintLayout,
    @JvmField val ownProxiesCard: MaterialCardView, @JvmField val ownProxiesLayout: LinearLayout,
    @JvmField val ownProxyEnabledBtn: Button, @JvmField val ownProxyEnabledCard: MaterialCardView,
    @JvmField val ownProxyEnabledTitle: TextView, @JvmField val passwordText: TextView, @JvmField val passwordTitle: TextView,
    @JvmField val portText: TextView, @JvmField val portTitle: TextView, @JvmField val priceText: TextView,
    @JvmField val priceTitle: TextView, @JvmField val proxyInfoCard: MaterialCardView,
    @JvmField val proxyInfoLayout: ConstraintLayout, @JvmField val proxyInfoTitle: TextView,
    @JvmField val scrollLayout: ConstraintLayout, @JvmField val topUpBtn: MaterialButton,
    @JvmField val usernameText: TextView, @JvmField val usernameTitle: TextView
)

/** Views of fragment_passive_earning. */
class PassiveEarningBinding(
    @JvmField val root: ConstraintLayout, @JvmField val activeLabel: TextView, @JvmField val activePioneersText: TextView,
    @JvmField val ambassadorDecs: TextView, @JvmField val ambassadorLabel: TextView,
    @JvmField val ambassadorLayout: ConstraintLayout, @JvmField val ambassadorText: TextView,
    @JvmField val inactiveLabel: TextView, @JvmField val inactivePioneersText: TextView,
    @JvmField val inviteButton: MaterialButton, @JvmField val pioneerDecs: TextView, @JvmField val pioneerLabel: TextView,
    @JvmField val pioneerLayout: ConstraintLayout, @JvmField val pioneerText: TextView,
    @JvmField val totalLayout: ConstraintLayout, @JvmField val totalText: TextView, @JvmField val totalTitle: TextView
)
