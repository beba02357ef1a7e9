package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding of a screen that is one list (R8 merged three): index 0 fragment_faq, 1 fragment_news,
 * 2 fragment_transactions. All hold the root and the list.
 */
class RecyclerFragmentBinding(val root: ConstraintLayout, @JvmField val recycler: RecyclerView, val index: Int)
