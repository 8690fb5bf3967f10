// The host's part of a run under Robolectric, which stands for the phone here: it launches an
// activity as Android would and follows the activities that it starts, and it runs the main
// looper while the app's network calls finish on their own threads. StartApp and the tests use it.
package com.fennobex.stubs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

object AppHost {

    /** Starts the intent's activity; while the shown activity finishes and starts another, follows it. */
    fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        return follow(activity)
    }

    fun follow(activity: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        // A started activity is launched only when the shown one is finishing; on Android it would
        // open on top either way.
        return if (activity.isFinishing && next != null) launch(next) else activity
    }

    /** Runs the main looper until done() holds; false when it still does not after the timeout. */
    fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts that the screen shows, in view order; an empty field shows its hint in brackets. */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText && view.text.isEmpty() -> listOf("[${view.hint}]")
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
