/*
 * Wraps the GitHub REST API for the app: each public suspend method builds an authenticated
 * request, runs it off the main thread and turns the JSON reply into model objects. Every call
 * goes through buildRequest and then executeRequest. executeRequest maps HTTP status codes,
 * network failures and parse failures into ApiResult values, so these methods do not throw the
 * errors it catches. Rate-limit headers are read from each response and passed along with
 * successful results.
 */
package com.fennobex.app.data.api

import com.fennobex.app.data.model.Commit
import com.fennobex.app.data.model.GitHubUser
import com.fennobex.app.data.model.Issue
import com.fennobex.app.data.model.Notification
import com.fennobex.app.data.model.PullRequest
import com.fennobex.app.data.model.Repository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class GitHubApi(private val token: String) {

    /**
     * One client is shared by all calls from this instance, with 15-second connect and read
     * limits, so a stalled server ends in a network error rather than hanging.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()
    // A setting: the system property fennobex.api.url points the app at another server.
    private val baseUrl = System.getProperty("fennobex.api.url") ?: "https://api.github.com"

    /**
     * The path is appended to baseUrl as given, so it must start with a slash and carry any query
     * string. A builder is returned so callers can add a method and body before build().
     */
    private fun buildRequest(path: String): Request.Builder {
        return Request.Builder()
            .url("$baseUrl$path")
            .header("Authorization", "Bearer $token")
            .header("Accept", "application/vnd.github.v3+json")
            .header("User-Agent", "FennoBex-Android")
    }

    private fun extractRateLimit(response: Response): RateLimit? {
        // All three headers must be present and numeric. If any one is missing or malformed, the
        // result is null rather than a partial RateLimit.
        val limit = response.header("X-RateLimit-Limit")?.toIntOrNull() ?: return null
        val remaining = response.header("X-RateLimit-Remaining")?.toIntOrNull() ?: return null
        val reset = response.header("X-RateLimit-Reset")?.toLongOrNull() ?: return null
        return RateLimit(limit, remaining, reset)
    }

    private suspend fun <T> executeRequest(
        request: Request,
        parser: (String, RateLimit?) -> T
    ): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = client.newCall(request).execute()
            val rateLimit = extractRateLimit(response)

            // A missing body becomes an empty string, which the Unit parsers below accept without
            // reading it.
            val body = response.body?.string() ?: ""

            when {
                response.isSuccessful -> {
                    try {
                        // An exception thrown while parsing a 2xx body becomes an Error with no
                        // status code, so callers can tell it apart from HTTP failures.
                        ApiResult.Success(parser(body, rateLimit), rateLimit)
                    } catch (e: Exception) {
                        ApiResult.Error("Failed to parse response: ${e.message}")
                    }
                }
                response.code == 401 -> ApiResult.Error("Invalid or expired token", 401)
                response.code == 403 -> {
                    // A 403 is reported as rate limiting only when the remaining header reads 0. A
                    // 403 with missing headers or a nonzero remaining count falls to Access
                    // forbidden.
                    if (rateLimit != null && rateLimit.remaining == 0) {
                        ApiResult.Error(
                            "Rate limit exceeded. Resets at ${formatResetTime(rateLimit.reset)}",
                            403
                        )
                    } else {
                        ApiResult.Error("Access forbidden", 403)
                    }
                }
                response.code == 404 -> ApiResult.Error("Not found", 404)
                else -> ApiResult.Error("Request failed (${response.code})", response.code)
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception so that connection and timeout
            // failures get their own message.
            ApiResult.Error("Network error: ${e.message}")
        } catch (e: Exception) {
            ApiResult.Error("Unexpected error: ${e.message}")
        }
    }

    private fun formatResetTime(epochSeconds: Long): String {
        // The reset header is in epoch seconds, while Date takes milliseconds. The time is shown
        // as hours and minutes in the device's default time zone.
        val date = Date(epochSeconds * 1000)
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(date)
    }

    // --- Auth ---

    suspend fun getUser(): ApiResult<GitHubUser> {
        val request = buildRequest("/user").build()
        return executeRequest(request) { body, _ ->
            gson.fromJson(body, GitHubUser::class.java)
        }
    }

    // --- Repos ---

    suspend fun getRepos(page: Int = 1, perPage: Int = 30): ApiResult<List<Repository>> {
        // page and perPage go into the query unchecked. Results are sorted by last update.
        val request = buildRequest("/user/repos?sort=updated&per_page=$perPage&page=$page&type=all")
            .build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray.map { elem -> gson.fromJson(elem, Repository::class.java) }
        }
    }

    suspend fun getRepoCommits(owner: String, repo: String, perPage: Int = 10): ApiResult<List<Commit>> {
        val request = buildRequest("/repos/$owner/$repo/commits?per_page=$perPage").build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray.map { elem -> Commit.fromJson(elem.asJsonObject) }
        }
    }

    suspend fun getRepoPullRequests(owner: String, repo: String): ApiResult<List<PullRequest>> {
        val request = buildRequest("/repos/$owner/$repo/pulls?state=open&per_page=30").build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray.map { elem -> PullRequest.fromJson(elem.asJsonObject) }
        }
    }

    suspend fun getRepoIssues(owner: String, repo: String): ApiResult<List<Issue>> {
        val request = buildRequest("/repos/$owner/$repo/issues?state=open&per_page=30").build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray
                .filter { !it.asJsonObject.has("pull_request") || it.asJsonObject["pull_request"]?.isJsonNull == true }
                .map { elem -> Issue.fromJson(elem.asJsonObject) }
        }
    }

    // --- Notifications ---

    suspend fun getNotifications(all: Boolean = false): ApiResult<List<Notification>> {
        // all=false limits the list to unread threads, while all=true includes read ones.
        val queryParam = if (all) "all=true" else "all=false"
        val request = buildRequest("/notifications?$queryParam&per_page=50").build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray.map { elem -> Notification.fromJson(elem.asJsonObject) }
        }
    }

    suspend fun markNotificationRead(threadId: String): ApiResult<Unit> {
        val request = buildRequest("/notifications/threads/$threadId")
            .patch("".toRequestBody("application/json".toMediaType()))
            .build()
        // The parser ignores the body, so success depends only on the status code.
        return executeRequest(request) { _, _ -> }
    }

    suspend fun markAllNotificationsRead(): ApiResult<Unit> {
        // Produces the body {"read":true}.
        val body = JsonObject().apply { addProperty("read", true) }.toString()
        val request = buildRequest("/notifications")
            .put(body.toRequestBody("application/json".toMediaType()))
            .build()
        return executeRequest(request) { _, _ -> }
    }

    // --- Events / Activity ---

    suspend fun getEvents(username: String, perPage: Int = 30): ApiResult<List<GitHubEvent>> {
        val request = buildRequest("/users/$username/events?per_page=$perPage").build()
        return executeRequest(request) { body, _ ->
            JsonParser.parseString(body).asJsonArray.map { elem -> GitHubEvent.fromJson(elem.asJsonObject) }
        }
    }

    // --- Rate Limit ---

    suspend fun getRateLimit(): ApiResult<RateLimit> {
        val request = buildRequest("/rate_limit").build()
        // Header values win when all three parsed. Otherwise the JSON resources.core object is
        // used, and a missing field throws inside the parser, which surfaces as a parse Error.
        return executeRequest(request) { body, respRateLimit ->
            respRateLimit ?: run {
                val json = JsonParser.parseString(body).asJsonObject
                val core = json.getAsJsonObject("resources").getAsJsonObject("core")
                RateLimit(
                    limit = core.get("limit").asInt,
                    remaining = core.get("remaining").asInt,
                    reset = core.get("reset").asLong
                )
            }
        }
    }
}
