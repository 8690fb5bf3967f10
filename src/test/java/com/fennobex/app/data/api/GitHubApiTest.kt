/*
 * Runs GitHubApi against a MockWebServer whose root address is put in fennobex.api.url before each
 * client is built. One test checks each call's method, path, query and bearer header. Another maps
 * HTTP statuses, a bad body and a dead connection to ApiResult.Error. Two more cover where rate
 * limits come from and the removal of pull requests from issue lists.
 */
package com.fennobex.app.data.api

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GitHubApiTest {
    private val server = MockWebServer()
    private lateinit var api: GitHubApi

    @Before
    fun setUp() {
        server.start()
        // The root URL ends in a slash; removing it leaves the bare origin.
        System.setProperty("fennobex.api.url", server.url("/").toString().removeSuffix("/"))
        api = GitHubApi("t0ken")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(code: Int, body: String, vararg headers: Pair<String, String>) = server.enqueue(
        MockResponse().setResponseCode(code).setBody(body).apply { headers.forEach { addHeader(it.first, it.second) } }
    )

    @Test
    fun eachCallSendsItsRequestWithTheToken() = runBlocking {
        // Each pair is the request line the server must receive and the call that sends it;
        // default arguments show in the query, e.g. getNotifications() sends all=false and
        // per_page=50.
        val calls = listOf<Pair<String, suspend () -> Any>>(
            "GET /user" to { api.getUser() },
            "GET /user/repos?sort=updated&per_page=10&page=2&type=all" to { api.getRepos(2, 10) },
            "GET /repos/o/r/commits?per_page=10" to { api.getRepoCommits("o", "r") },
            "GET /repos/o/r/pulls?state=open&per_page=30" to { api.getRepoPullRequests("o", "r") },
            "GET /repos/o/r/issues?state=open&per_page=30" to { api.getRepoIssues("o", "r") },
            "GET /notifications?all=false&per_page=50" to { api.getNotifications() },
            "GET /notifications?all=true&per_page=50" to { api.getNotifications(all = true) },
            "PATCH /notifications/threads/7" to { api.markNotificationRead("7") },
            "PUT /notifications" to { api.markAllNotificationsRead() },
            "GET /users/u/events?per_page=30" to { api.getEvents("u") },
            "GET /rate_limit" to { api.getRateLimit() }
        )
        for ((expected, call) in calls) {
            // One reply is queued per call, so takeRequest returns exactly that call's request;
            // the reply body is never checked.
            reply(200, "[]")
            call()
            val request = server.takeRequest()
            assertEquals(expected, "${request.method} ${request.path}")
            assertEquals("Bearer t0ken", request.getHeader("Authorization"))
            // markAllNotificationsRead is the only PUT here, and its body must be exactly read set
            // to true.
            if (request.method == "PUT") assertEquals("""{"read":true}""", request.body.readUtf8())
        }
    }

    @Test
    fun statusesMapToErrors() = runBlocking {
        val reset = 1_800_000_000L
        // The reset header is in epoch seconds; the expected time multiplies it by 1000 and
        // formats it as local HH:mm.
        val resetsAt = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(reset * 1000))
        val limits = arrayOf("X-RateLimit-Limit" to "60", "X-RateLimit-Reset" to "$reset")
        reply(401, "{}")
        assertEquals(ApiResult.Error("Invalid or expired token", 401), api.getUser())
        // 403 counts as a rate-limit error only when X-RateLimit-Remaining is 0; with 5 left the
        // same status reads as forbidden.
        reply(403, "{}", *limits, "X-RateLimit-Remaining" to "0")
        assertEquals(ApiResult.Error("Rate limit exceeded. Resets at $resetsAt", 403), api.getUser())
        reply(403, "{}", *limits, "X-RateLimit-Remaining" to "5")
        assertEquals(ApiResult.Error("Access forbidden", 403), api.getUser())
        reply(404, "{}")
        assertEquals(ApiResult.Error("Not found", 404), api.getUser())
        reply(502, "{}")
        assertEquals(ApiResult.Error("Request failed (502)", 502), api.getUser())

        reply(200, "{not json")
        // A body that isn't JSON and, below, a refused connection both come back with code 0, as
        // no HTTP status applies.
        val parse = api.getRepos() as ApiResult.Error
        assertTrue(parse.message.startsWith("Failed to parse response: "))
        assertEquals(0, parse.code)

        server.shutdown()
        val network = api.getUser() as ApiResult.Error
        assertTrue(network.message.startsWith("Network error: "))
        assertEquals(0, network.code)
    }

    @Test
    fun rateLimitFromHeadersElseFromBody() = runBlocking {
        val body = """{"resources":{"core":{"limit":5000,"remaining":4321,"reset":1700000000}}}"""
        reply(200, body, "X-RateLimit-Limit" to "60", "X-RateLimit-Remaining" to "59", "X-RateLimit-Reset" to "1")
        // When all three headers are present they win over the body; without X-RateLimit-Reset the
        // numbers come from resources.core in the body.
        assertEquals(RateLimit(60, 59, 1), (api.getRateLimit() as ApiResult.Success).data)
        reply(200, body, "X-RateLimit-Limit" to "60", "X-RateLimit-Remaining" to "59")
        assertEquals(RateLimit(5000, 4321, 1_700_000_000), (api.getRateLimit() as ApiResult.Success).data)
    }

    @Test
    fun repoIssuesLeaveOutPullRequests() = runBlocking {
        reply(200, """[{"number":1},{"number":2,"pull_request":{"url":"u"}},{"number":3,"pull_request":null}]""")
        // An object under pull_request drops the entry, while an explicit null keeps it, so 1 and
        // 3 remain.
        assertEquals(listOf(1, 3), (api.getRepoIssues("o", "r") as ApiResult.Success).data.map { it.number })
    }
}
