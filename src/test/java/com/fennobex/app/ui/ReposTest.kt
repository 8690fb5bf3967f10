/*
 * Robolectric tests of the repository list and its detail screen. One goes from the sorted list
 * into a repo's commit, issue and pull-request tabs, back to the list, and then into a repo with
 * no commits. The other stalls the detail's calls, leaves for Notifications and lets the answers
 * arrive after the detail is gone. Detail rows are compared by their shown texts joined with
 * spaces, so hidden views never count.
 */
package com.fennobex.app.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.AppTest
import com.fennobex.app.MainActivity
import com.fennobex.app.R
import com.fennobex.app.ui.repos.ReposFragment
import com.fennobex.stubs.AppHost
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReposTest : AppTest() {

    /**
     * Finds a TextView by id inside a row, for reading the row's labels and their visibility.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun listOpensDetailWithItsTabsAndBack() {
        val main = launchSignedIn()
        val list = main.openTab(R.id.nav_repos, R.id.recyclerRepos)

        // Most recently updated first; the private badge, blank description and language follow each repo.
        assertEquals(listOf("fennec-api", "secret-notes", "web-site", "dotfiles"),
            (0..3).map { list.row(it).text(R.id.textName).text.toString() })
        assertEquals(View.GONE, list.row(0).text(R.id.textPrivate).visibility)
        assertEquals(View.VISIBLE, list.row(1).text(R.id.textPrivate).visibility)
        assertEquals("Kotlin", list.row(0).text(R.id.textLanguage).text)
        assertEquals(View.GONE, list.row(3).text(R.id.textDescription).visibility)
        assertEquals(View.GONE, list.row(3).text(R.id.textLanguage).visibility)
        assertEquals(View.GONE, list.row(3).findViewById<View>(R.id.viewLanguageColor).visibility)

        // The detail loads after the click, so the star count 42 is awaited before anything else
        // is read.
        list.row(0).performClick()
        awaitTrue { main.findViewById<TextView>(R.id.textStars)?.text == "42" }
        assertEquals("fennec-api", main.view<MaterialToolbar>(R.id.toolbar).title)
        assertEquals("octo-dev/fennec-api", main.view<TextView>(R.id.textRepoName).text)
        assertEquals("7", main.view<TextView>(R.id.textForks).text)
        assertEquals("2", main.view<TextView>(R.id.textIssues).text)

        val detail = main.view<RecyclerView>(R.id.recyclerDetail)
        // Flattens each row to the texts it shows, in layout order; blank and hidden views drop
        // out.
        fun shownRows() = (0 until detail.adapter!!.itemCount).map { AppHost.shownTexts(detail.row(it)).joinToString(" ") }
        assertTrue(shownRows()[0].startsWith("a1b2c3d Add retry to the client Octo Developer"))
        // idleUntil { true } runs the main looper once, enough for the tab switch to rebind the
        // list.
        main.view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        AppHost.idleUntil { true }
        // Two rows, highest number first, each starting with its #number.
        assertEquals(listOf("#5", "#3"), shownRows().map { it.substringBefore(" ") })
        assertTrue(shownRows()[0].contains("Crash on empty response bug help wanted mia-m"))
        main.view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AppHost.idleUntil { true }
        assertEquals(1, shownRows().size)
        assertTrue(shownRows()[0].startsWith("#6 Retry idempotent calls open octo-dev"))

        val toolbar = main.view<MaterialToolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        AppHost.idleUntil { true }
        assertTrue((main as MainActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ReposFragment)

        // A repo with nothing in a tab shows that tab's empty text.
        main.awaitRows(R.id.recyclerRepos).row(3).performClick()
        // Star count 1 shows that the new repo's detail has replaced the first one's 42.
        awaitTrue { main.findViewById<TextView>(R.id.textStars)?.text == "1" }
        assertEquals("No commits", main.view<TextView>(R.id.textEmpty).text)
        assertEquals(View.VISIBLE, main.view<TextView>(R.id.textEmpty).visibility)
    }

    /**
     * Has no final assertion: it fails only if a late detail answer throws on reaching the
     * destroyed view, or the notifications rows never appear.
     */
    @Test
    fun switchingTabWhileTheDetailLoads() {
        val main = launchSignedIn()
        val list = main.openTab(R.id.nav_repos, R.id.recyclerRepos)
        // The stand-in answers no call while the test holds it, so the detail's requests wait.
        synchronized(server) {
            list.row(0).performClick()
            AppHost.idleUntil { true }
            // Leaving the detail while its calls are held removes its view before any answer
            // arrives.
            main.view<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_notifications
            AppHost.idleUntil { true }
        }
        main.awaitRows(R.id.recyclerNotifications)
        // The detail's calls come back within this time, after its view is gone.
        AppHost.idleUntil(1_000) { false }
    }
}
