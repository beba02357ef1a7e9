/*
 * Adds a list of News to BaseResponse's success and message, and the list defaults to empty.
 */
package com.lanbevia.valueobjects.response

import androidx.annotation.Keep
import com.lanbevia.valueobjects.model.News

@Keep
data class NewsResponse(
    override val success: Boolean = false,
    override val message: String = "",
    val news: List<News> = emptyList()
) : BaseResponse()
