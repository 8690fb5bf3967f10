/*
 * Holds one repository as read by Gson, with SerializedName mapping the snake_case JSON keys onto
 * Kotlin properties. Only description and language are declared nullable. The watchersCount
 * default of 0 covers Kotlin constructor calls that omit it.
 */
package com.fennobex.app.data.model

import com.google.gson.annotations.SerializedName

data class Repository(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("description") val description: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("stargazers_count") val stargazersCount: Int,
    @SerializedName("forks_count") val forksCount: Int,
    @SerializedName("open_issues_count") val openIssuesCount: Int,
    @SerializedName("private") val isPrivate: Boolean,
    @SerializedName("fork") val isFork: Boolean,
    @SerializedName("html_url") val htmlUrl: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("watchers_count") val watchersCount: Int = 0
)
