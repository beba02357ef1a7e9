package com.lanbevia.valueobjects.model

import androidx.annotation.Keep

/** An account that signed up with the user's referral code: its e-mail and when it entered the code. */
@Keep
data class Referral(val email: String = "", val time: Long = 0L)
