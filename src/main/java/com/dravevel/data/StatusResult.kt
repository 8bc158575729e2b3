/*
 * Two-state result whose onSuccess and onFailure run the block only on a matching state and return
 * the same object, so calls chain.
 */
package com.dravevel.data

sealed class StatusResult {
    data object Success : StatusResult()
    data object Failure : StatusResult()

    fun onFailure(block: () -> Unit): StatusResult {
        if (this is Failure) block.invoke()
        return this
    }

    fun onSuccess(block: () -> Unit): StatusResult {
        if (this is Success) block.invoke()
        return this
    }
}
