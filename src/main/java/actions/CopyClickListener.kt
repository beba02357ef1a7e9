/*
 * Copies the own proxy's connection details to the clipboard as one line and confirms with a short
 * Snackbar on the screen's view; for host h, port 8080, user u and password p the clip reads
 * h:8080:u:p.
 */
package actions

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment

/** Puts the own proxy's credentials on the clipboard as host:port:username:password. */
class CopyClickListener(private val fragment: OwnProxyFragment, private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Until the provider holds credentials a click does nothing, not even the Snackbar.
        val proxy = fragment.getProvider().ownProxyCredentials.value ?: return
        v.context.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("proxy", "${proxy.host}:${proxy.port}:${proxy.username}:${proxy.password}"))
        Snackbar.make(view, R.string.copied, Snackbar.LENGTH_SHORT).show()
    }
}
