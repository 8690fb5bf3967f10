/*
 * Robolectric tests of the signed-in dashboard. One checks the profile, rate-limit and count texts
 * and the activity list against the server's data and the requests it logged. The other makes the
 * server refuse the token so the error panel shows, then puts the token back and checks that Retry
 * reloads everything and hides the panel.
 */
package com.fennobex.app.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.AppTest
import com.fennobex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DashboardTest : AppTest() {

    @Test
    fun showsAccountActivityAndCounts() {
        val main = launchSignedIn()
        awaitTrue { main.view<TextView>(R.id.textPrCount).text == "2" }
        assertEquals("Welcome, Octo Developer!", main.view<TextView>(R.id.textWelcome).text)
        assertEquals("@octo-dev", main.view<TextView>(R.id.textUsername).text)
        assertEquals("API: 4999/5000", main.view<TextView>(R.id.textRateLimit).text)
        assertEquals("4", main.view<TextView>(R.id.textRepoCount).text)
        assertEquals("5", main.view<TextView>(R.id.textIssueCount).text)

        val events = main.view<RecyclerView>(R.id.recyclerEvents)
        assertEquals(11, events.adapter!!.itemCount)
        val row = events.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Pushed: Add retry to the client", row.findViewById<TextView>(R.id.textDescription).text)
        // createdFromResId gives the drawable resource the icon was set from, so this checks that
        // a push event gets the commit icon.
        assertEquals(R.drawable.ic_commit, shadowOf(row.findViewById<ImageView>(R.id.imgEventType).drawable).createdFromResId)
        assertTrue("GET /users/octo-dev/events?per_page=30" in server.requests)
        // The avatar image comes after the texts, so its request is awaited rather than asserted
        // at once.
        awaitTrue { "GET /avatar.png" in server.requests }
    }

    @Test
    fun errorPanelRetriesTheWholeLoad() {
        // A token the app does not send makes every authorised call fail with 401, which the app
        // shows as the message below.
        server.token = "another"
        val main = launchSignedIn()
        val errorLayout = main.view<View>(R.id.errorLayout)
        awaitTrue { errorLayout.visibility == View.VISIBLE }
        assertEquals("Invalid or expired token", main.view<TextView>(R.id.textErrorMessage).text)

        // This is the server's default token again, so the retried calls succeed.
        server.token = "ghp_stubtoken"
        main.view<Button>(R.id.btnRetry).performClick()
        awaitTrue { main.view<TextView>(R.id.textPrCount).text == "2" }
        assertEquals(View.GONE, errorLayout.visibility)
        assertEquals("Welcome, Octo Developer!", main.view<TextView>(R.id.textWelcome).text)
    }
}
