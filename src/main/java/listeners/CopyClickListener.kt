/*
 * Opens a price dialog from the earn screen. The stored price, formatted by InputValidation, fills
 * a decimal number input. Save passes the parsed value to the fragment's setPrice; Cancel passes
 * nothing.
 */
package listeners

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.EarnFragment
import utils.InputValidation

/** The earn screen's price button (R8 name): asks for the new price and saves it; a negative or unreadable one is ignored. */
class CopyClickListener(private val fragment: EarnFragment, view: View) : View.OnClickListener {
    override fun onClick(view: View) {
        val input = EditText(view.context).apply {
            id = R.id.price_input
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(InputValidation.formatDecimal(fragment.viewModel.settings.price, 0, 1))
        }
        // Save turns a comma into a dot before parsing, so "2,5" becomes 2.5. Empty or non-numeric
        // text gives null, and nothing is saved.
        AlertDialog.Builder(view.context)
            .setTitle(R.string.price)
            .setView(input)
            .setPositiveButton(R.string.save) { _, _ ->
                input.text.toString().replace(',', '.').toDoubleOrNull()?.takeIf { it >= 0 }?.let { fragment.setPrice(it) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
