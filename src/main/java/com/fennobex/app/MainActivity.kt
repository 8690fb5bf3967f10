/*
 * Gates the app on a stored token and then hosts one tab fragment at a time. onCreate either hands
 * over to LoginActivity and stops, or sets the layout, routes bottom-navigation selections to
 * show() and puts the Dashboard up on a fresh start; show() swaps whatever fragment sits in
 * fragmentContainer.
 */
package com.fennobex.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fennobex.app.auth.TokenManager
import com.fennobex.app.ui.dashboard.DashboardFragment
import com.fennobex.app.ui.notifications.NotificationsFragment
import com.fennobex.app.ui.repos.ReposFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The launcher: without a stored token it hands over to the sign-in; with one it shows the
 * Dashboard, and the bottom navigation swaps the tab's fragment into fragmentContainer.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!TokenManager(this).hasToken()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)

        findViewById<BottomNavigationView>(R.id.bottomNav).setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_repos -> show(ReposFragment())
                R.id.nav_notifications -> show(NotificationsFragment())
                else -> show(DashboardFragment())
            }
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }
        // After recreation the fragment manager restores the previous tab's fragment on its own,
        // so showing the Dashboard again would replace it.
        if (savedInstanceState == null) show(DashboardFragment())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
}
