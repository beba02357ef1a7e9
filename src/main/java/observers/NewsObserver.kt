package observers

import android.view.View
import androidx.lifecycle.Observer
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment
import com.lanbevia.valueobjects.proxy.ProxyInfo

/** Observers under one R8-merged name, told apart by what they are built with: (OwnProxyFragment, View) shows the own proxy's credentials. */
class NewsObserver private constructor(private val first: Any, private val second: Any) : Observer<Any?> {
    constructor(fragment: OwnProxyFragment, view: View) : this(fragment as Any, view as Any)

    override fun onChanged(value: Any?) {
        when (first) {
            is OwnProxyFragment -> {
                val binding = first.binding
                val proxy = value as ProxyInfo
                binding.hostText.text = proxy.host
                binding.portText.text = proxy.port
                binding.usernameText.text = proxy.username
                binding.passwordText.text = proxy.password
            }
        }
    }
}
