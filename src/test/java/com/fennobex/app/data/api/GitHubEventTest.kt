/*
 * Checks the one-line description GitHubEvent.fromJson builds from an event's type and payload,
 * case by case, and that an event missing most keys still yields a complete object.
 */
package com.fennobex.app.data.api

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class GitHubEventTest {

    /**
     * Every other field is fixed, so each case varies only the type and the payload.
     */
    private fun describe(type: String, payload: String) = GitHubEvent.fromJson(
        JsonParser.parseString("""{"id":"1","type":"$type","repo":{"name":"o/r"},"created_at":"t","payload":$payload}""")
            .asJsonObject
    ).description

    @Test
    fun describesEachEventType() {
        assertEquals("Pushed: Fix typo", describe("PushEvent", """{"size":1,"commits":[{"message":"Fix typo\n\nbody"}]}"""))
        // One commit shows its message's first line; more show the count from size, not from the
        // length of the commits list.
        assertEquals("Pushed 3 commits", describe("PushEvent", """{"size":3,"commits":[{"message":"a"}]}"""))
        assertEquals("Created tag: v1.0", describe("CreateEvent", """{"ref_type":"tag","ref":"v1.0"}"""))
        // A null ref leaves just the kind of thing created.
        assertEquals("Created repository", describe("CreateEvent", """{"ref_type":"repository","ref":null}"""))
        assertEquals("Starred repository", describe("WatchEvent", "{}"))
        assertEquals("Forked repository", describe("ForkEvent", "{}"))
        assertEquals("Opened issue: Bug", describe("IssuesEvent", """{"action":"opened","issue":{"title":"Bug"}}"""))
        assertEquals("Closed PR: Fix", describe("PullRequestEvent", """{"action":"closed","pull_request":{"title":"Fix"}}"""))
        assertEquals("Deleted branch: old", describe("DeleteEvent", """{"ref_type":"branch","ref":"old"}"""))
        assertEquals("Released v2", describe("ReleaseEvent", """{"release":{"tag_name":"v2"}}"""))
        assertEquals("Reviewed PR: Fix", describe("PullRequestReviewEvent", """{"pull_request":{"title":"Fix"}}"""))
        assertEquals("Commented on: Bug", describe("IssueCommentEvent", """{"issue":{"title":"Bug"}}"""))
        // A type outside the known ones shows its name without the Event suffix.
        assertEquals("Gollum", describe("GollumEvent", "{}"))
    }

    @Test
    fun partialEventStillMakesARow() {
        val event = GitHubEvent.fromJson(JsonParser.parseString("""{"type":"PushEvent"}""").asJsonObject)
        // Absent fields become empty strings, and a push without a payload counts 0 commits.
        assertEquals(GitHubEvent("", "PushEvent", "", "Pushed 0 commits", ""), event)
    }
}
