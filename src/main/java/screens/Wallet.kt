/*
 * Wires the wallet screen. At attach, the base gives the WalletFragment the app-wide user-info
 * provider and prebuilds the withdrawal dialog, whose send button is WalletClickListener index 1.
 * Observers render the coins, the balance and the loading shade, while the listeners handle
 * top-up, withdraw and earn. Sending reads the dialog's fields, calls the repository in the view's
 * lifecycle scope and holds the coins model's isLoading flag true for the length of the request.
 */
package screens

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import adapters.TextPairAdapter
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.WalletFragment
import com.lanbevia.coinmining.presentation.withdrawal.dialog.RequestSentFragment
import com.lanbevia.coinmining.viewModels.SettingsViewModel
import com.lanbevia.valueobjects.model.Coin
import com.lanbevia.valueobjects.model.UserInfo
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import ui.BaseSettingsFragment

/** The wallet's base (its Hilt base, written out): fills the provider and builds the withdrawal form (alert). */
abstract class BaseWalletFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast limits this base to WalletFragment; any other subclass throws
        // ClassCastException on attach.
        val wallet = this as WalletFragment
        wallet.provider = EntryPointAccessors.fromApplication(context, BaseSettingsFragment.Singletons::class.java).provider()
        // The dialog is built once per attach and then reused: withdraw shows this same dialog,
        // and the send handler reads the fields of its inflated view.
        wallet.alert = AlertDialog.Builder(context)
            .setTitle(R.string.withdraw)
            .setView(LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null))
            .setPositiveButton(context.getString(R.string.send), WalletClickListener(wallet, 1))
            .create()
    }
}

/** What the wallet shows (R8-merged): 0 the coins, 1 the balance from the user info, 2 the loading shade. */
class WalletObserver(private val fragment: WalletFragment, private val index: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            // Prices use two decimals in the default locale, so 1.5 becomes "1.50"; each change
            // sets a fresh adapter.
            0 -> binding.coinsRecycler.adapter = TextPairAdapter((value as List<Coin>).map { it.name to "%.2f".format(it.price) })
            1 -> binding.balanceText.text = fragment.getString(R.string.wallet_balance, (value as UserInfo).balance)
            // Only Boolean true shows the shade; false or null hides it.
            2 -> binding.darkBg.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

/**
 * The wallet's buttons (R8-merged): 0 top-up opens the app's own coin's page; 1 withdraw opens the form (alert),
 * whose send button sends the request, shows the new balance and the request-sent dialog, or the server's refusal.
 */
class WalletClickListener(private val fragment: WalletFragment, private val index: Int) :
    View.OnClickListener, DialogInterface.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getProvider().url)))
        else fragment.getAlert().show()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val form = fragment.getAlert()
        // Text that isn't a number becomes 0.0, for example "12,5" or an empty field; the !!
        // throws if the dialog lacks the field.
        val amount = form.findViewById<EditText>(R.id.amount_input)!!.text.toString().toDoubleOrNull() ?: 0.0
        val address = form.findViewById<EditText>(R.id.address_input)!!.text.toString()
        val repository = (fragment.settingsViewModel.value as SettingsViewModel).userRepository
        val loading = fragment.getCoinsViewModel().isLoading
        // Repository and loading are captured first; the lifecycle scope cancels the request if
        // the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            loading.value = true
            val result = repository.withdraw(amount, address)
            // The provider reloads before the shade drops, so the new balance is in place when the
            // request-sent dialog shows.
            if (result.success) fragment.getProvider().load(repository)
            loading.value = false
            if (result.success) RequestSentFragment().show(fragment.childFragmentManager, null)
            else Snackbar.make(fragment.binding.root, result.message, Snackbar.LENGTH_LONG).show()
        }
    }
}

/** The wallet's earn button: opens the earn screen. */
object StatelessClickListener : View.OnClickListener {
    /**
     * The controller is found from the clicked view, so that view must sit inside a NavHost.
     */
    override fun onClick(view: View) = Navigation.findNavController(view).navigate(R.id.earnFragment)
}
