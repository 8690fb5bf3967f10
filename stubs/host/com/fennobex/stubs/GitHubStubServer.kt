// Stand-in for GitHub's REST API, which cannot be reached here: an HTTP server on 127.0.0.1 (a free
// port) that answers every call GitHubApi makes from a small data file (stubs/github-data.json by
// default). It checks the Bearer token, counts the rate limit down per call, honours state,
// sort=updated, per_page and page, and keeps the notifications' read state in memory.
package com.fennobex.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class GitHubStubServer(
    /** The only token accepted; tests may change it while the server runs. */
    @Volatile var token: String = System.getProperty("github.stub.token", DEFAULT_TOKEN),
    dataFile: File = File(System.getProperty("github.stub.data", DEFAULT_DATA)),
    private val rateLimit: Int = 5000
) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val user = data.getAsJsonObject("user")
    private val login = user["login"].asString
    private val repos = data.getAsJsonArray("repos").map { it.asJsonObject }
    private val notifications = data.getAsJsonArray("notifications").map { it.asJsonObject }
    private val avatar = File(dataFile.parentFile, "avatar.png")
    /**
     * Reset is fixed one hour after start and remaining never refills, unlike GitHub, which
     * restores the limit when the window resets.
     */
    private val resetAt = System.currentTimeMillis() / 1000 + 3600
    private var remaining = rateLimit
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL to give GitHubApi, e.g. http://127.0.0.1:40123 */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Every request's method, path and query, in order, for the host to check. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun start(): GitHubStubServer = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /**
     * Serves one call at a time under this instance's lock, so code that holds synchronized on the
     * server stalls every answer; GitHub answers calls concurrently.
     */
    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery?.split("&")?.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()
        requests += "${ex.requestMethod} ${ex.requestURI}"
        if (path == "/avatar.png") return send(ex, 200, avatar.readBytes(), "image/png")
        // A missing header fails like a wrong token, with 401; GitHub serves unauthenticated calls
        // under a lower limit.
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $token") {
            return sendJson(ex, 401, message("Bad credentials"))
        }
        // GitHub does not count /rate_limit itself against the limit.
        if (path != "/rate_limit") {
            if (remaining == 0) return sendJson(ex, 403, message("API rate limit exceeded"))
            remaining--
        }
        val parts = path.trim('/').split("/")
        val method = ex.requestMethod
        when {
            method == "GET" && path == "/user" -> sendJson(ex, 200, user.deepCopy().apply {
                addProperty("avatar_url", "$url/avatar.png")
            })
            method == "GET" && path == "/user/repos" -> {
                // Any sort other than updated keeps file order, where GitHub sorts repos by
                // full_name by default.
                val sorted = if (query["sort"] == "updated") repos.sortedByDescending { it["updated_at"].asString } else repos
                sendJson(ex, 200, page(sorted, query))
            }
            method == "GET" && parts.size == 4 && parts[0] == "repos" -> {
                val repo = repos.find { it["full_name"].asString == "${parts[1]}/${parts[2]}" }
                    ?: return sendJson(ex, 404, message("Not Found"))
                val list = when (parts[3]) {
                    "commits" -> repo.list("commits")
                    "pulls" -> withState(repo.list("pulls"), query)
                    // GitHub lists pull requests among the issues, marked by their pull_request key.
                    "issues" -> withState(repo.list("issues") + repo.list("pulls").map { pr ->
                        pr.deepCopy().apply {
                            add("pull_request", JsonObject().apply { addProperty("url", "$url/repos/${parts[1]}/${parts[2]}/pulls/${pr["number"]}") })
                        }
                    }, query).sortedByDescending { it["number"].asInt }
                    else -> return sendJson(ex, 404, message("Not Found"))
                }
                sendJson(ex, 200, page(list, query))
            }
            method == "GET" && parts.size == 3 && parts[0] == "users" && parts[2] == "events" ->
                if (parts[1] == login) sendJson(ex, 200, page(data.getAsJsonArray("events").map { it.asJsonObject }, query))
                else sendJson(ex, 404, message("Not Found"))
            method == "GET" && path == "/notifications" -> {
                val shown = notifications.filter { query["all"] == "true" || it["unread"].asBoolean }
                sendJson(ex, 200, page(shown.sortedByDescending { it["updated_at"].asString }, query))
            }
            method == "PATCH" && parts.size == 3 && parts[0] == "notifications" && parts[1] == "threads" -> {
                val thread = notifications.find { it["id"].asString == parts[2] }
                    ?: return sendJson(ex, 404, message("Not Found"))
                thread.addProperty("unread", false)
                send(ex, 205, ByteArray(0), null)
            }
            method == "PUT" && path == "/notifications" -> {
                notifications.forEach { it.addProperty("unread", false) }
                send(ex, 205, ByteArray(0), null)
            }
            method == "GET" && path == "/rate_limit" -> {
                val core = JsonObject().apply {
                    addProperty("limit", rateLimit)
                    addProperty("remaining", remaining)
                    addProperty("reset", resetAt)
                }
                sendJson(ex, 200, JsonObject().apply {
                    add("resources", JsonObject().apply { add("core", core) })
                    // Only the core limit is listed; GitHub's answer also covers search, graphql
                    // and others.
                    add("rate", core)
                })
            }
            else -> sendJson(ex, 404, message("Not Found"))
        }
    }

    private fun JsonObject.list(key: String) = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    private fun withState(list: List<JsonObject>, query: Map<String, String>): List<JsonObject> {
        val state = query["state"] ?: "open"
        return if (state == "all") list else list.filter { it["state"].asString == state }
    }

    private fun page(list: List<JsonObject>, query: Map<String, String>): JsonArray {
        val perPage = (query["per_page"]?.toIntOrNull() ?: 30).coerceIn(1, 100)
        val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        // No Link header is sent, unlike GitHub, so a client can tell the last page only by a
        // short one.
        return JsonArray().apply { list.drop((page - 1) * perPage).take(perPage).forEach { add(it) } }
    }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun sendJson(ex: HttpExchange, status: Int, body: JsonElement) =
        send(ex, status, body.toString().toByteArray(), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String?) {
        ex.responseHeaders.apply {
            add("X-RateLimit-Limit", rateLimit.toString())
            add("X-RateLimit-Remaining", remaining.toString())
            add("X-RateLimit-Reset", resetAt.toString())
            if (type != null) add("Content-Type", type)
        }
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }

    companion object {
        const val DEFAULT_TOKEN = "ghp_stubtoken"
        const val DEFAULT_DATA = "stubs/github-data.json"
    }
}
