package com.lanbevia.valueobjects.response

import androidx.annotation.Keep

@Keep
abstract class BaseResponse {
    abstract val success: Boolean
    abstract val message: String
}
