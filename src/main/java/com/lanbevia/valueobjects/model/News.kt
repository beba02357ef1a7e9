package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

/** A news item from the server; id is what "read_news_ids" stores. */
@Keep
data class News(
  val id: Int = 0,
  val date: String = "",
  val image: String = "",
  val title: String = "",
  val text: String = ""
)
