package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom-sheet dialog fragment under R8's short member names: D = onCreateView, N = onViewCreated, Y = onCreateDialog. */
open class CustomDialogFragment : BottomSheetDialogFragment() {
    open fun D(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun N(view: View) {}

    open fun Y(bundle: Bundle?): Dialog = TurnOffDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = D(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = N(view)

    override fun onCreateDialog(savedInstanceState: Bundle?) = Y(savedInstanceState)
}

/** The bottom sheet that CustomDialogFragment shows. */
class TurnOffDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
