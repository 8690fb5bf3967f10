/*
 * Checks the JSON-to-model readers: nested objects are flattened into plain fields, a pull
 * request's merged flag depends on merged_at, and absent keys give empty strings, zeros, false and
 * empty lists rather than failing.
 */
package com.fennobex.app.data.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun nestedFieldsAreRead() {
        // Message, author name and date come from the nested commit object, not the top level.
        val commit = Commit.fromJson(json("""{"sha":"abc","commit":{"message":"Fix","author":{"name":"Mia","date":"d"}}}"""))
        assertEquals(listOf("abc", "Fix", "Mia", "d"), listOf(commit.sha, commit.message, commit.authorName, commit.authorDate))

        val issue = Issue.fromJson(json("""{"number":5,"user":{"login":"mia"},"labels":[{"name":"bug","color":"d73a4a"},{"name":"idea"}]}"""))
        assertEquals("mia", issue.userName)
        // A label without a color gets the default 6C7086.
        assertEquals(listOf(Issue.Label("bug", "d73a4a"), Issue.Label("idea", "6C7086")), issue.labels)

        val notification = Notification.fromJson(json(
            """{"id":"9","unread":true,"reason":"mention","subject":{"title":"T","type":"Issue","url":"u"},"repository":{"full_name":"o/r"}}"""
        ))
        // Title, type and url are lifted from subject and the name from repository.full_name; the
        // field absent from this JSON comes back empty.
        assertEquals(Notification("9", "T", "Issue", "mention", "o/r", true, "", "u"), notification)
    }

    @Test
    fun pullRequestIsMergedOnlyWithMergedAt() {
        // Only a non-null merged_at counts; state closed alone is not enough.
        assertTrue(PullRequest.fromJson(json("""{"state":"closed","merged_at":"2026-12-10T16:00:00Z"}""")).merged)
        assertFalse(PullRequest.fromJson(json("""{"state":"closed","merged_at":null}""")).merged)
        assertFalse(PullRequest.fromJson(json("""{"state":"open"}""")).merged)
    }

    @Test
    fun absentKeysGiveEmptyDefaults() {
        val empty = JsonObject()
        assertEquals(Commit("", "", "", "", ""), Commit.fromJson(empty))
        assertEquals(Issue(0, 0, "", "", "", emptyList(), "", ""), Issue.fromJson(empty))
        assertEquals(Notification("", "", "", "", "", false, "", ""), Notification.fromJson(empty))
        // GitHub sends "url": null for some subjects, such as a CI run.
        assertEquals("", Notification.fromJson(json("""{"subject":{"title":"T","url":null}}""")).url)
        assertEquals(PullRequest(0, 0, "", "", "", "", "", false), PullRequest.fromJson(empty))
    }
}
