/*
 * Maps a user profile JSON object by the @SerializedName keys. Only name and bio are nullable, and
 * every other field is declared non-null.
 */
package com.fennobex.app.data.model

import com.google.gson.annotations.SerializedName

data class GitHubUser(
    @SerializedName("login") val login: String,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("bio") val bio: String?,
    @SerializedName("public_repos") val publicRepos: Int,
    @SerializedName("followers") val followers: Int,
    @SerializedName("following") val following: Int,
    @SerializedName("created_at") val createdAt: String
)
