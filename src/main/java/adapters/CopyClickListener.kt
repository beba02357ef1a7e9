/*
 * Copies the user's referral code as plain text, labelled with the referral_code string, and
 * confirms it with a short Snackbar.
 */
package adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.ReferralsFragment

/** Puts the user's referral code on the clipboard and says so on the screen's view. */
class CopyClickListener(private val view: View, private val fragment: ReferralsFragment) : View.OnClickListener {
    override fun onClick(button: View) {
        // The tapped button is not used: both the clipboard service and the Snackbar's anchor come
        // from the screen's view given at construction.
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(fragment.getString(R.string.referral_code), fragment.userInfoProvider.referralCode))
        Snackbar.make(view, R.string.code_copied, Snackbar.LENGTH_SHORT).show()
    }
}
