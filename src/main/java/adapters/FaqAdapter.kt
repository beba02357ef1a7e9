/*
 * Shows lists of title and text pairs in item_text_pair rows. The base adapter binds each pair's
 * first value to the title and its second to the text. FaqAdapter starts empty, fetches the
 * questions and answers once it is attached to a list, and then swaps them in.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lanbevia.coinmining.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import repository.ApiService

/** A list of title and text pairs. */
open class TextPairAdapter(protected var items: List<Pair<String, String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    /**
     * The holder keeps no references: views are found again on every bind, so a subclass can reuse
     * this row with its own binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_pair, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.item_title).text = items[position].first
        holder.itemView.findViewById<TextView>(R.id.item_text).text = items[position].second
    }
}

/** The server's questions and answers; it loads them itself once it is given a list, while the list's view lives. */
class FaqAdapter : TextPairAdapter(emptyList()) {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Api {
        fun api(): ApiService
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The adapter has a plain constructor, so the ApiService comes from the application's
        // singleton component.
        val api = EntryPointAccessors.fromApplication(recyclerView.context, Api::class.java).api()
        // With no lifecycle owner on the list's view tree nothing is fetched and the list stays
        // empty.
        recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Any failed request leaves an empty list rather than an error.
            items = runCatching { api.faqs().faqs }.getOrDefault(emptyList()).map { it.question to it.answer }
            notifyDataSetChanged()
        }
    }
}
