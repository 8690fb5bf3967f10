/*
 * Formats API timestamps for list rows as an age measured against the device clock, building new
 * formatters on each call.
 */
package com.fennobex.app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    /**
     * Turns GitHub's ISO-8601 UTC time ("2026-12-14T10:00:00Z") into "just now", "5m ago", "3h ago"
     * or "2d ago"; a month or more back gives the date. An empty or unreadable time gives "".
     */
    fun relativeTime(isoTime: String): String {
        // A fresh SimpleDateFormat per call, since the class isn't thread-safe; Z is matched only
        // as a literal here, so UTC must be set by hand.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = try {
            parser.parse(isoTime)
        } catch (e: ParseException) {
            null
        } ?: return ""
        // Whole minutes, truncated: 90 minutes back gives "1h ago", 2880 gives "2d ago", and a
        // time in the future gives a negative count and "just now".
        val minutes = (System.currentTimeMillis() - date.time) / 60_000
        return when {
            minutes < 1 -> "just now"
            minutes < 60 -> "${minutes}m ago"
            minutes < 24 * 60 -> "${minutes / 60}h ago"
            minutes < 30 * 24 * 60 -> "${minutes / (24 * 60)}d ago"
            else -> SimpleDateFormat("MMM d, yyyy", Locale.US).format(date)
        }
    }
}
