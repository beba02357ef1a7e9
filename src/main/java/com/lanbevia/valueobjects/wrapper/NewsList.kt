/*
 * Wraps News items in one value, defaulting to an empty list.
 */
package com.lanbevia.valueobjects.wrapper

import androidx.annotation.Keep
import com.lanbevia.valueobjects.model.News

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
data class NewsList(val list: List<News> = emptyList())
