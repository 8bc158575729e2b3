/*
 * A two-state success or failure result. onSuccess and onFailure run their block only for the
 * matching state and return the same object, so calls can be chained.
 */
package com.talrovio.wenlv.data

/**
 * 通用的返回状态；两种可选类型：成功和失败。
 */
sealed class StatusResult {
    /**
     * 成功
     */
    data object Success : StatusResult()

    /**
     * 失败
     */
    data object Failure: StatusResult()

    fun onSuccess(block: () -> Unit): StatusResult {
        if (this is Success) {
            block()
        }
        return this
    }

    fun onFailure(block: () -> Unit): StatusResult {
        if (this is Failure) {
            block()
        }
        return this
    }

}
