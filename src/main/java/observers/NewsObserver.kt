/*
 * One Observer class serving three screens, told apart by which fields the chosen constructor
 * fills. A non-null adapter means the transaction list: the value is a List of Transaction, put
 * into the adapter and redrawn. Otherwise the fragment's class decides. A TransactionsFragment
 * shows a MessageResponse's message in a Snackbar on the given view. An OwnProxyFragment copies a
 * ProxyInfo's host, port, username and password into its text views.
 */
package observers

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import adapters.TransactionsAdapter
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment
import com.lanbevia.coinmining.fragments.main.TransactionsFragment
import com.lanbevia.valueobjects.model.Transaction
import com.lanbevia.valueobjects.proxy.ProxyInfo
import com.lanbevia.valueobjects.response.MessageResponse

/**
 * Observer R8 merged for several screens, one constructor each: (adapter, transactions screen) lists the user's
 * transactions; (view, transactions screen) shows the server's answer to a query; (own proxy screen, view) shows the
 * own proxy's credentials.
 */
class NewsObserver private constructor(private val fragment: Fragment, private val view: View?, private val adapter: TransactionsAdapter?) : Observer<Any?> {
    constructor(adapter: TransactionsAdapter, fragment: TransactionsFragment) : this(fragment, null, adapter)

    constructor(view: View, fragment: TransactionsFragment) : this(fragment, view, null)

    constructor(fragment: OwnProxyFragment, view: View) : this(fragment, view, null)

    @SuppressLint("NotifyDataSetChanged")
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // The adapter check must come first, because the adapter constructor also holds a
        // TransactionsFragment and would otherwise reach the Snackbar case.
        when {
            adapter != null -> {
                adapter.transactions = value as List<Transaction>
                // The whole list is replaced without a diff, so every row is redrawn.
                adapter.notifyDataSetChanged()
            }
            // view!! holds here, because for this fragment only the view constructor leaves
            // adapter null.
            fragment is TransactionsFragment -> Snackbar.make(view!!, (value as MessageResponse).message, Snackbar.LENGTH_LONG).show()
            fragment is OwnProxyFragment -> {
                val binding = fragment.binding
                val proxy = value as ProxyInfo
                binding.hostText.text = proxy.host
                binding.portText.text = proxy.port
                binding.usernameText.text = proxy.username
                binding.passwordText.text = proxy.password
            }
        }
    }
}
