/*
 * Robolectric tests of the notifications tab. They switch between unread and all threads and mark
 * one thread read by dragging its row right with hand-built touch events. They also mark all read
 * and check that a refused token undoes the swipe and shows the error in the empty-text view.
 */
package com.fennobex.app.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.AppTest
import com.fennobex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NotificationsTest : AppTest() {

    /**
     * Reads each row's subject as a plain string, first to last, so whole lists can be compared at
     * once.
     */
    private fun RecyclerView.subjects() =
        (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.textSubject).text.toString() }

    /** Drags the row to the right across the list, as a finger would. */
    private fun RecyclerView.swipeRight(position: Int) {
        val row = row(position)
        // Every event touches the row's vertical middle, so the whole gesture stays on this one
        // row.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, time: Long) =
            dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 5f, down)
        // Ten moves 10 ms apart across the list's width; on a 1000-pixel list x runs 105, 205 …
        // 1005, a steady drag rather than a jump.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 5f + step * width / 10f, down + step * 10)
        touch(MotionEvent.ACTION_UP, width.toFloat(), down + 110)
    }

    @Test
    fun unreadAllSwipeAndMarkAllRead() {
        val main = launchSignedIn()
        val list = main.openTab(R.id.nav_notifications, R.id.recyclerNotifications)
        assertEquals(listOf("Retry idempotent calls", "Crash on empty response", "CI run failed"), list.subjects())
        val first = list.row(0)
        assertEquals("Review requested", first.findViewById<TextView>(R.id.textReason).text)
        assertEquals(R.drawable.ic_pull_request, shadowOf(first.findViewById<ImageView>(R.id.imgType).drawable).createdFromResId)

        // All also brings in the read threads, so the list grows from 3 rows to 5.
        main.view<View>(R.id.btnAll).performClick()
        awaitTrue { list.adapter!!.itemCount == 5 }
        // v1.2.0 is looked up by subject because its position depends on the threads' update
        // times.
        val read = list.row(list.subjects().indexOf("v1.2.0"))
        assertEquals(View.GONE, read.findViewById<View>(R.id.viewUnreadDot).visibility)

        main.view<View>(R.id.btnUnread).performClick()
        awaitTrue { list.adapter!!.itemCount == 3 }
        // Swiping the top unread row sends a PATCH for its thread, shows a confirmation and drops
        // the row from the unread list.
        list.swipeRight(0)
        awaitTrue { list.adapter!!.itemCount == 2 }
        assertTrue("PATCH /notifications/threads/201" in server.requests)
        assertTrue("Marked as read" in texts(main))
        assertEquals(listOf("Crash on empty response", "CI run failed"), list.subjects())

        main.view<View>(R.id.btnMarkAllRead).performClick()
        awaitTrue { list.adapter!!.itemCount == 0 }
        assertEquals("No notifications", main.view<TextView>(R.id.textEmpty).text)
        assertEquals(View.VISIBLE, main.view<TextView>(R.id.textEmpty).visibility)
    }

    @Test
    fun refusedSwipeAndLoadShowTheirErrors() {
        val main = launchSignedIn()
        val list = main.openTab(R.id.nav_notifications, R.id.recyclerNotifications)
        // From here on the server refuses the app's token, so the swipe's PATCH fails.
        server.token = "revoked"
        list.swipeRight(0)
        awaitTrue { "Failed to mark as read" in texts(main) }
        // After the failure the row slides back to translationX 0 and all 3 rows stay.
        awaitTrue { list.findViewHolderForAdapterPosition(0)?.itemView?.translationX == 0f }
        assertEquals(3, list.adapter!!.itemCount)

        main.view<View>(R.id.btnAll).performClick()
        awaitTrue { main.view<TextView>(R.id.textEmpty).text == "Invalid or expired token" }
    }
}
