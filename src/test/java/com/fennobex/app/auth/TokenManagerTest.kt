/*
 * Checks TokenManager's storage on Robolectric with AndroidKeyStoreStub installed before each
 * test: a saved token reads back, is not kept in plain form in github_prefs and can be cleared,
 * and a blank token is returned but not counted.
 */
package com.fennobex.app.auth

import android.content.Context
import com.fennobex.stubs.AndroidKeyStoreStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenManagerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun installKeystore() = AndroidKeyStoreStub.install()

    @Test
    fun savesEncryptedReadsBackAndClears() {
        TokenManager(context).saveToken("ghp_secret123")
        // A second instance reads the token, so it is kept beyond the object that saved it.
        val manager = TokenManager(context)
        assertEquals("ghp_secret123", manager.getToken())
        assertTrue(manager.hasToken())
        val stored = context.getSharedPreferences("github_prefs", Context.MODE_PRIVATE).all
        assertFalse(stored.isEmpty())
        // Something must be stored, yet no key may contain github_pat and no value the plain
        // token.
        assertFalse(stored.any { (key, value) -> "github_pat" in key || "ghp_secret123" in value.toString() })

        manager.clearToken()
        assertNull(manager.getToken())
        assertFalse(manager.hasToken())
    }

    @Test
    fun blankTokenCountsAsNone() {
        val manager = TokenManager(context)
        manager.saveToken("  ")
        assertEquals("  ", manager.getToken())
        assertFalse(manager.hasToken())
    }
}
