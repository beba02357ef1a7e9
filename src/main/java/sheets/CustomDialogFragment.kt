/*
 * Bridges the framework callbacks to hooks without a Bundle: the overrides drop savedInstanceState
 * and call the shorter versions, which subclasses override. The view hook defaults to null.
 * TurnOffDialog aliases dialogs.TurnOffDialog.
 */
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** dialogs.CustomDialogFragment (the bottom sheet) whose subclasses build and set up their view without the saved state. */
open class CustomDialogFragment : dialogs.CustomDialogFragment() {
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onViewCreated(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)
}

typealias TurnOffDialog = dialogs.TurnOffDialog
