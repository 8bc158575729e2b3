package com.dravevel.service.api.model

/**
 * An adapter ApiService can hand out; test tells whether it serves the given api type.
 */
interface BaseApiService {
    fun test(condition: String): Boolean
}
