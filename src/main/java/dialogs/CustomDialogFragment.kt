package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom-sheet dialog fragment whose dialog is a TurnOffDialog. */
open class CustomDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = TurnOffDialog(requireContext(), theme)
}

/** The bottom sheet that CustomDialogFragment shows. */
class TurnOffDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
