/*
 * Stores a single personal access token in encrypted shared preferences, so callers can save,
 * read, clear or check it across app restarts.
 */
package com.fennobex.app.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class TokenManager(context: Context) {

    private val prefs: SharedPreferences

    init {
        // The master key is created on first use and reused afterwards, and both the keys and the
        // values in the preference file are encrypted.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        prefs = EncryptedSharedPreferences.create(
            "github_prefs",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun clearToken() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    /**
     * A stored token that is empty or only whitespace counts as absent.
     */
    fun hasToken(): Boolean = !getToken().isNullOrBlank()

    companion object {
        private const val KEY_TOKEN = "github_pat"
    }
}
