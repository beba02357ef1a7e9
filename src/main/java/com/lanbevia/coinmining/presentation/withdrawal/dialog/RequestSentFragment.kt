/*
 * Builds a dialog fragment from the fragment_request_sent layout and checks that six required
 * child views exist before returning its root. onCreateView fails fast with a NullPointerException
 * that names the first missing view. onCreateDialog takes the base class's dialog, requires it to
 * be a TurnOffDialog, and attaches a show listener built from this fragment before returning it.
 */
package com.lanbevia.coinmining.presentation.withdrawal.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanbevia.coinmining.R
import dialogs.CustomDialogFragment
import dialogs.TurnOffDialog
import listeners.DialogShowListener

class RequestSentFragment : CustomDialogFragment() {

    /**
     * IDs are checked in a fixed order through nested ifs, so only the first missing one is
     * reported; for example, if cancel_btn exists but check_title does not, the message names
     * check_title and no later ID is looked up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.fragment_request_sent, container, false)
        // Each ID is held in its own variable so that the throw closing its if block can pass it
        // to getResourceName.
        val i = R.id.cancel_btn
        val cancel_btn = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cancel_btn)
        if (cancel_btn != null) {
            val i2 = R.id.check_title
            val check_title = ViewBindings.findChildViewById<TextView>(root, R.id.check_title)
            if (check_title != null) {
                val i3 = R.id.send_icon
                val send_icon = ViewBindings.findChildViewById<ImageView>(root, R.id.send_icon)
                if (send_icon != null) {
                    val i4 = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(root, R.id.title)
                    if (title != null) {
                        val i5 = R.id.turn_off_btn
                        val turn_off_btn = ViewBindings.findChildViewById<TextView>(root, R.id.turn_off_btn)
                        if (turn_off_btn != null) {
                            val i6 = R.id.withdraw_amount_icon
                            val withdraw_amount_icon =
                                ViewBindings.findChildViewById<ImageButton>(root, R.id.withdraw_amount_icon)
                            if (withdraw_amount_icon != null) {

                                // This is reached only when all six views were found; the cast
                                // throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                return root as ConstraintLayout
                            }
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    root.resources.getResourceName(i6)
                                )
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                root.resources.getResourceName(i5)
                            )
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            root.resources.getResourceName(i4)
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(i3)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(i2)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(i)))
    }

    /**
     * Nothing runs after inflation, so the views found above get no listeners or text here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // super.onCreateDialog must return a TurnOffDialog, or this cast throws ClassCastException.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as TurnOffDialog
        // The listener is given this fragment and 3, and is set before the dialog is returned, so
        // it is in place before the dialog can be shown.
        dialog.setOnShowListener(DialogShowListener(this, 3))
        return dialog
    }
}
