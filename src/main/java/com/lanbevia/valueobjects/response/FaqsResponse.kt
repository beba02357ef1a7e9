/*
 * Adds a list of Faq to BaseResponse's fields; message comes before success here, so positional
 * arguments and component1/component2 differ from the other responses.
 */
package com.lanbevia.valueobjects.response

import androidx.annotation.Keep
import com.lanbevia.valueobjects.model.Faq

@Keep
data class FaqsResponse(
    override val message: String = "",
    override val success: Boolean = false,
    val faqs: List<Faq> = emptyList()
): BaseResponse()
