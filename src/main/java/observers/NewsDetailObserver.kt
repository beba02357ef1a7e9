/*
 * Fills the detail screen from the whole news list on each change, picking the item by the int id
 * stored under ID.
 */
package observers

import androidx.lifecycle.Observer
import com.lanbevia.coinmining.fragments.main.NewsDetailFragment
import com.lanbevia.valueobjects.model.News

/** Shows the news item whose id the fragment's arguments hold (the first item without one): its date and text. */
class NewsDetailObserver(private val fragment: NewsDetailFragment) : Observer<List<News>> {
    override fun onChanged(value: List<News>) {
        val id = fragment.arguments?.getInt(ID)
        // With no arguments, id is null and matches nothing, so the first item shows. An id
        // missing from the arguments reads as 0. An empty list leaves the views unchanged.
        val news = value.find { it.id == id } ?: value.firstOrNull() ?: return
        fragment.binding.dateText.text = news.date
        fragment.binding.textBody.text = news.text
    }

    companion object {
        const val ID = "id"
    }
}
