/*
 * Small callables for the log-in screen. Some are the owner, store, extras and factory lookups
 * that feed a view-model lazy. The others are a LiveData observer, the handler for the link the
 * app was opened with, and the privacy-policy link. The lookups read the owner lazy on each call,
 * so nothing is resolved until a view model is first needed.
 */
package chooseauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.lanbevia.coinmining.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The view-model owner of by viewModels(): 13 gives the fragment (arg), 14 calls the producer (arg). */
class OwnerFactory(private val arg: Any, private val index: Int) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = if (index == 14) (arg as () -> Any)() else arg
}

/** From the lazy owner: 10 its ViewModelStore, 11 its creation extras. */
@Suppress("UNCHECKED_CAST")
class LazyProducer<T>(private val owner: Lazy<*>, private val index: Int) : () -> T {
    override fun invoke(): T =
        if (index == 10) (owner.value as ViewModelStoreOwner).viewModelStore as T
        else ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty) as T
}

/** The lazy owner's view-model factory, or else the fragment's (R8 index 7). */
@Suppress("UNUSED_PARAMETER")
class LazyFactory(index: Int, private val fragment: Fragment, private val owner: Lazy<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/** A LiveData observer around a function (R8 index 2). */
@Suppress("UNUSED_PARAMETER")
class ObserverAdapter(private val block: (Any?) -> Unit, index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = block(value)
}

/**
 * The link the activity was opened with ("null" when none, see its call site): an invitation's ?ref= code goes to the
 * view model and into the referral-code input (R8 index 8).
 */
@Suppress("UNUSED_PARAMETER")
class SuspendBlock(
    private val link: String,
    private val model: ChooseAuthViewModel,
    private val activity: Activity,
    completion: Continuation<*>?,
    index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = Uri.parse(link)
        // getQueryParameter throws on opaque URIs, hence the hierarchical check. A web link whose
        // query holds ref=AB12 yields AB12, while an opaque mailto: link or the text null yields
        // no code.
        val code = if (link == "null" || !uri.isHierarchical) null else uri.getQueryParameter("ref")
        // A blank or missing code leaves the view model and the input untouched.
        if (!code.isNullOrBlank()) {
            model.referralCode = code
            // When the activity's layout has no such input, only the view model gets the code.
            activity.findViewById<TextView>(R.id.ref_code_input)?.text = code
        }
    }
}

/** The policy text opens the privacy policy on the server (R8 index 2). */
@Suppress("UNUSED_PARAMETER")
class PolicyClickListener(private val fragment: Fragment, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The address is joined as text, so server_url has to end in a slash for privacy to become
        // its own path segment.
        val url = fragment.getString(R.string.server_url) + "privacy"
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser on the device: nothing can show the page
        }
    }
}
