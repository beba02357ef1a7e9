package listeners

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanbevia.coinmining.R

/** Sets a dialog up once it shows (R8-merged): 3, the request-sent dialog, closes on either of its buttons. */
class DialogShowListener(private val fragment: DialogFragment, private val index: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        for (id in intArrayOf(R.id.cancel_btn, R.id.turn_off_btn)) fragment.requireView().findViewById<View>(id).setOnClickListener { fragment.dismiss() }
    }
}
