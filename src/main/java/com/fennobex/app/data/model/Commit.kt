/*
 * Represents one commit as a flat value built by fromJson, which reads sha and html_url from the
 * top level and message, author name and date from the nested "commit" and "commit.author"
 * objects. Absent keys become empty strings. fromJson reads literal keys, so the @SerializedName
 * annotations do not affect it.
 */
package com.fennobex.app.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Commit(
    @SerializedName("sha") val sha: String,
    val message: String,
    val authorName: String,
    val authorDate: String,
    @SerializedName("html_url") val htmlUrl: String
) {
    companion object {
        fun fromJson(json: JsonObject): Commit {
            val sha = json.get("sha")?.asString ?: ""
            // This is null when "commit" is absent, so every later safe call on it falls back to
            // an empty string.
            val commitData = json.getAsJsonObject("commit")
            val message = commitData?.get("message")?.asString ?: ""
            val author = commitData?.getAsJsonObject("author")
            val authorName = author?.get("name")?.asString ?: ""
            val authorDate = author?.get("date")?.asString ?: ""
            val htmlUrl = json.get("html_url")?.asString ?: ""

            return Commit(
                sha = sha,
                message = message,
                authorName = authorName,
                authorDate = authorDate,
                htmlUrl = htmlUrl
            )
        }
    }
}
