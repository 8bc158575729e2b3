/*
 * Two-state outcome whose onSuccess and onFailure run their block only for the matching state and
 * return this, so calls chain.
 */
package com.dravevel.data.result

sealed class StatusResult {

    data object Success : StatusResult()

    data object Failure : StatusResult()

    fun onSuccess(block: () -> Unit): StatusResult {
        if (this is Success) block()
        return this
    }

    fun onFailure(block: () -> Unit): StatusResult {
        if (this is Failure) block()
        return this
    }
}
