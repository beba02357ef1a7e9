/*
 * Builds a new news adapter on every change, with title and date pairs. Each bound row gets a
 * click that opens newsDetailFragment with the item's id under NewsDetailObserver.ID, the key the
 * detail screen reads.
 */
package newslist

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import adapters.TextPairAdapter
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.NewsFragment
import com.lanbevia.valueobjects.model.News
import observers.NewsDetailObserver

/** Lists the news (title and date); a tapped item opens its detail screen. */
class NewsObserver(private val fragment: NewsFragment, private val view: View) : Observer<List<News>> {
    override fun onChanged(value: List<News>) {
        fragment.binding.recycler.adapter = object : TextPairAdapter(value.map { it.title to it.date }) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // The listener is set again on every bind, replacing the one from the row's
                // previous position. Recycled rows therefore open the right item.
                holder.itemView.setOnClickListener {
                    // Navigation goes through the view given at construction, which must sit
                    // inside the nav host.
                    Navigation.findNavController(view).navigate(R.id.newsDetailFragment, bundleOf(NewsDetailObserver.ID to value[position].id))
                }
            }
        }
    }
}
