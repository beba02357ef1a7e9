package sheets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** dialogs.CustomDialogFragment (the bottom sheet) with onCreateView and onViewCreated under their own names. */
open class CustomDialogFragment : dialogs.CustomDialogFragment() {
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onViewCreated(view: View) {}

    override fun D(inflater: LayoutInflater, container: ViewGroup?) = onCreateView(inflater, container)

    override fun N(view: View) = onViewCreated(view)
}

typealias TurnOffDialog = dialogs.TurnOffDialog
