package com.dravevel.constant

/** How a request body is sent. */
enum class HttpApplicationEnum {
    JSON,
    /**
     * Form-encoded body, as in application/x-www-form-urlencoded, the alternative to a JSON body.
     */
    X_WWW_FORM_URLENCODED
}
