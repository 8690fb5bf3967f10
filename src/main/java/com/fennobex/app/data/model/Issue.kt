/*
 * Builds an issue and its labels from a JSON object by hand. It reads the top-level fields, the
 * nested user's login, and each element of the labels array as a Label. Absent keys fall back to
 * 0, 0L or an empty string.
 */
package com.fennobex.app.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class Issue(
    val id: Long,
    val number: Int,
    val title: String,
    val state: String,
    val userName: String,
    val labels: List<Label>,
    val createdAt: String,
    val htmlUrl: String
) {
    data class Label(val name: String, val color: String)

    companion object {
        fun fromJson(json: JsonObject): Issue {
            val id = json.get("id")?.asLong ?: 0L
            val number = json.get("number")?.asInt ?: 0
            val title = json.get("title")?.asString ?: ""
            val state = json.get("state")?.asString ?: ""
            val user = json.getAsJsonObject("user")
            val userName = user?.get("login")?.asString ?: ""
            val createdAt = json.get("created_at")?.asString ?: ""
            val htmlUrl = json.get("html_url")?.asString ?: ""

            // With no "labels" key, the empty array makes labels an empty list, never null.
            val labelsArray = json.getAsJsonArray("labels") ?: JsonArray()
            val labels = labelsArray.map {
                // Each array element must be a JSON object, because asJsonObject throws on
                // anything else, such as a bare string.
                val labelObj = it.asJsonObject
                val name = labelObj.get("name")?.asString ?: ""
                // Fallback hex color when the label has none
                val color = labelObj.get("color")?.asString ?: "6C7086"
                Label(name, color)
            }

            return Issue(id, number, title, state, userName, labels, createdAt, htmlUrl)
        }
    }
}
