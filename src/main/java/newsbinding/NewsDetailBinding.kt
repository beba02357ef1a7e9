package newsbinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The binding of fragment_news_detail. */
class NewsDetailBinding(val root: ConstraintLayout, @JvmField val dateText: TextView, @JvmField val image: ImageView, @JvmField val textBody: TextView)
