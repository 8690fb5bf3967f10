/*
 * Carries either returned data with optional rate-limit info, or an error message and code.
 */
package com.fennobex.app.data.api

sealed class ApiResult<out T> {
    data class Success<T>(val data: T, val rateLimit: RateLimit? = null) : ApiResult<T>()
    data class Error(val message: String, val code: Int = 0) : ApiResult<Nothing>()
}
