/*
 * Holds one notification entry and builds it from a Gson JsonObject. The nested subject and
 * repository objects are flattened into plain fields. Absent keys become empty strings or false
 * instead of failing.
 */
package com.fennobex.app.data.model

import com.google.gson.JsonObject

data class Notification(
    val id: String,
    val subject: String,
    val type: String,
    val reason: String,
    val repositoryFullName: String,
    val unread: Boolean,
    val updatedAt: String,
    val url: String
) {
    companion object {
        /**
         * Title, type and url come from the nested subject object, and full_name comes from
         * repository. Only url is checked for JSON null, so a null url yields an empty string.
         */
        fun fromJson(json: JsonObject): Notification {
            return Notification(
                id = json.get("id")?.asString ?: "",
                subject = json.getAsJsonObject("subject")?.get("title")?.asString ?: "",
                type = json.getAsJsonObject("subject")?.get("type")?.asString ?: "",
                reason = json.get("reason")?.asString ?: "",
                repositoryFullName = json.getAsJsonObject("repository")?.get("full_name")?.asString ?: "",
                unread = json.get("unread")?.asBoolean ?: false,
                updatedAt = json.get("updated_at")?.asString ?: "",
                url = json.getAsJsonObject("subject")?.get("url")?.takeIf { !it.isJsonNull }?.asString ?: ""
            )
        }
    }
}
