/*
 * Configures a dialog when it first shows, choosing the case by the index fixed at construction.
 * Any index other than 2 or 3 does nothing.
 */
package listeners

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanbevia.coinmining.R

/**
 * Sets a dialog up once it shows (R8-merged): 2, the turn-off sheet, opens fully on a transparent sheet, so only its
 * layout draws; 3, the request-sent dialog, closes on either of its buttons.
 */
class DialogShowListener(private val fragment: DialogFragment, private val index: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when (index) {
            2 -> {
                (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // design_bottom_sheet is Material's sheet container. If it isn't found, the call
                // is skipped and the background stays as it was.
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            }
            3 -> for (id in intArrayOf(R.id.cancel_btn, R.id.turn_off_btn))
                // Both buttons are found through requireView, so the fragment's view must exist by
                // onShow. Either button only dismisses the fragment.
                fragment.requireView().findViewById<View>(id).setOnClickListener { fragment.dismiss() }
        }
    }
}
