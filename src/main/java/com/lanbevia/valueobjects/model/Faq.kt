package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

@Keep
data class Faq(
  val question: String = "",
  val answer: String = ""
)
