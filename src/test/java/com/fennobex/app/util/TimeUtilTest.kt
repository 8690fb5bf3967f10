/*
 * Tests TimeUtil.relativeTime on ages counted back from the current clock, on one fixed old date
 * and on unreadable strings.
 */
package com.fennobex.app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TimeUtilTest {

    /**
     * Formats the moment some minutes before now as a UTC yyyy-MM-dd'T'HH:mm:ss'Z' string.
     */
    private fun ago(minutes: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(System.currentTimeMillis() - minutes * 60_000)

    @Test
    fun relativeTimeByAge() {
        assertEquals("just now", TimeUtil.relativeTime(ago(0)))
        assertEquals("5m ago", TimeUtil.relativeTime(ago(5)))
        // 3h 5m still reads 3h ago, so hours round down; the extra 5 minutes keep the age off the
        // boundary.
        assertEquals("3h ago", TimeUtil.relativeTime(ago(3 * 60 + 5)))
        assertEquals("2d ago", TimeUtil.relativeTime(ago(2 * 24 * 60 + 5)))
        assertEquals("Jan 5, 2020", TimeUtil.relativeTime("2020-01-05T10:00:00Z"))
    }

    @Test
    fun unreadableTimeGivesEmptyText() {
        assertEquals("", TimeUtil.relativeTime(""))
        assertEquals("", TimeUtil.relativeTime("yesterday"))
    }
}
