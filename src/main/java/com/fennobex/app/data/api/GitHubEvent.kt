/*
 * Converts one activity-event JSON object into a GitHubEvent. The id, type, repository name and
 * timestamp are copied straight across, and a short description is built from the payload
 * according to the event type. Absent fields become empty strings, or zero for the push size, so a
 * description always forms.
 */
package com.fennobex.app.data.api

import com.google.gson.JsonObject

data class GitHubEvent(
    val id: String,
    val type: String,
    val repoName: String,
    val description: String,
    val createdAt: String
) {
    companion object {
        fun fromJson(json: JsonObject): GitHubEvent {
            val id = json.get("id")?.asString ?: ""
            val type = json.get("type")?.asString ?: ""
            val repoName = json.getAsJsonObject("repo")?.get("name")?.asString ?: ""
            val createdAt = json.get("created_at")?.asString ?: ""

            val payload = json.getAsJsonObject("payload")
            // Unrecognised types fall back to the type string with every "Event" removed, so
            // "GollumEvent" becomes "Gollum".
            val description = when (type) {
                "PushEvent" -> {
                    val size = payload?.get("size")?.asInt ?: 0
                    val commits = payload?.getAsJsonArray("commits")
                    // Only the first line of the first commit message is kept, so a message "Fix
                    // crash\n\nDetails" yields "Fix crash".
                    val firstMsg = if (commits != null && commits.size() > 0) {
                        commits[0].asJsonObject.get("message")?.asString
                            ?.lineSequence()?.first() ?: ""
                    } else ""
                    // The size field, not the length of the commits array, picks the wording. A
                    // size of 1 gives "Pushed: Fix crash", a size of 3 gives "Pushed 3 commits",
                    // and an absent size gives "Pushed 0 commits".
                    if (size == 1) "Pushed: $firstMsg" else "Pushed $size commits"
                }
                "CreateEvent" -> {
                    val refType = payload?.get("ref_type")?.asString ?: ""
                    // GitHub sends "ref": null when a repository is created.
                    val ref = payload?.get("ref")?.takeIf { !it.isJsonNull }?.asString ?: ""
                    // Without a ref, the text ends at the ref type, as in "Created repository".
                    if (ref.isNotEmpty()) "Created $refType: $ref" else "Created $refType"
                }
                "WatchEvent" -> "Starred repository"
                "ForkEvent" -> "Forked repository"
                "IssuesEvent" -> {
                    // The action's first letter is capitalised for display, so "opened" with the
                    // title "Crash" reads "Opened issue: Crash".
                    val action = payload?.get("action")?.asString ?: ""
                    val issue = payload?.getAsJsonObject("issue")
                    val title = issue?.get("title")?.asString ?: ""
                    "${action.replaceFirstChar { it.uppercase() }} issue: $title"
                }
                "PullRequestEvent" -> {
                    val action = payload?.get("action")?.asString ?: ""
                    val pr = payload?.getAsJsonObject("pull_request")
                    val title = pr?.get("title")?.asString ?: ""
                    "${action.replaceFirstChar { it.uppercase() }} PR: $title"
                }
                "DeleteEvent" -> {
                    val refType = payload?.get("ref_type")?.asString ?: ""
                    // Unlike CreateEvent, an absent ref here still leaves the trailing colon, as
                    // in "Deleted branch: ".
                    val ref = payload?.get("ref")?.asString ?: ""
                    "Deleted $refType: $ref"
                }
                "ReleaseEvent" -> {
                    val release = payload?.getAsJsonObject("release")
                    val tag = release?.get("tag_name")?.asString ?: ""
                    "Released $tag"
                }
                "PullRequestReviewEvent" -> {
                    val pr = payload?.getAsJsonObject("pull_request")
                    val title = pr?.get("title")?.asString ?: ""
                    "Reviewed PR: $title"
                }
                "IssueCommentEvent" -> {
                    val issue = payload?.getAsJsonObject("issue")
                    val title = issue?.get("title")?.asString ?: ""
                    "Commented on: $title"
                }
                else -> type.replace("Event", "")
            }
            return GitHubEvent(id, type, repoName, description, createdAt)
        }
    }
}
