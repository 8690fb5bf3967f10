/*
 * Drives the app from its launcher: the sign-in test types a blank and then a real token and
 * follows each click, and the navigation test selects every tab in turn and checks which fragment
 * class fills fragmentContainer.
 */
package com.fennobex.app

import android.widget.Button
import android.widget.EditText
import com.fennobex.app.ui.dashboard.DashboardFragment
import com.fennobex.app.ui.notifications.NotificationsFragment
import com.fennobex.app.ui.repos.ReposFragment
import com.fennobex.stubs.AppHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchTest : AppTest() {

    @Test
    fun signInKeepsBlankTokenAndGoesOnWithOne() {
        val login = launch()
        assertTrue(login is LoginActivity)
        login.view<EditText>(R.id.editToken).setText("   ")
        login.view<Button>(R.id.btnLogin).performClick()
        // A blank token must leave the sign-in screen in front.
        assertTrue(AppHost.follow(login) is LoginActivity)

        login.view<EditText>(R.id.editToken).setText("ghp_stubtoken")
        login.view<Button>(R.id.btnLogin).performClick()
        val main = AppHost.follow(login) as MainActivity
        awaitTrue { "Welcome, Octo Developer!" in texts(main) }
    }

    @Test
    fun bottomNavigationShowsEachTab() {
        val main = launchSignedIn() as MainActivity
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass
        // With a token the launcher skips the sign-in and shows the Dashboard from onCreate's
        // first show().
        assertEquals(DashboardFragment::class.java, shown())
        val nav = main.view<BottomNavigationView>(R.id.bottomNav)
        // Ends on the dashboard item, so returning to it from another tab is checked too.
        for ((item, fragment) in listOf(
            R.id.nav_repos to ReposFragment::class.java,
            R.id.nav_notifications to NotificationsFragment::class.java,
            R.id.nav_dashboard to DashboardFragment::class.java
        )) {
            nav.selectedItemId = item
            AppHost.idleUntil { true }
            assertEquals(fragment, shown())
        }
    }
}
