/*
 * Both dialog buttons share this listener type; index picks the action, and every click ends by
 * dismissing the dialog, after turnOff when index is 1.
 */
package turnoff

import android.view.View
import com.lanbevia.coinmining.presentation.settings.dialog.TurnOffNotificationFragment

/** The turn-off dialog's buttons (R8-merged): 0 cancel closes it; 1 turns the notification off, then closes it. */
class TurnOffClickListener(private val fragment: TurnOffNotificationFragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (index == 1) fragment.fragmentInjector.turnOff(view.context)
        fragment.dismiss()
    }
}
