/*
 * Holds a request quota: the limit, the requests remaining, and the reset value.
 */
package com.fennobex.app.data.api

data class RateLimit(
    val limit: Int,
    val remaining: Int,
    val reset: Long
)
