package com.lanbevia.valueobjects.response;

import androidx.annotation.Keep;

@Keep
public abstract class BaseResponse {
    public abstract boolean getSuccess();
    public abstract String getMessage();
}
