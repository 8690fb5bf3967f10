/*
 * Holds one pull request and builds it from a Gson JsonObject. The author login is taken from the
 * nested user object, and merged is derived from merged_at. Missing keys fall back to zero, empty
 * strings or false.
 */
package com.fennobex.app.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations matter only to reflective Gson parsing. userName and merged carry
 * none, so fromJson is what fills them.
 */
data class PullRequest(
    @SerializedName("id") val id: Long,
    @SerializedName("number") val number: Int,
    @SerializedName("title") val title: String,
    @SerializedName("state") val state: String,
    val userName: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("html_url") val htmlUrl: String,
    val merged: Boolean = false
) {
    companion object {
        /**
         * If merged_at is absent, the let block is skipped and null == true gives false. A JSON
         * null gives false through isJsonNull, and any timestamp string gives true.
         */
        fun fromJson(json: JsonObject): PullRequest {
            return PullRequest(
                id = json.get("id")?.asLong ?: 0L,
                number = json.get("number")?.asInt ?: 0,
                title = json.get("title")?.asString ?: "",
                state = json.get("state")?.asString ?: "",
                userName = json.getAsJsonObject("user")?.get("login")?.asString ?: "",
                createdAt = json.get("created_at")?.asString ?: "",
                htmlUrl = json.get("html_url")?.asString ?: "",
                // Merged when "merged_at" is present and not null
                merged = json.get("merged_at")?.let { !it.isJsonNull } == true
            )
        }
    }
}
