/*
 * Maps a repository language name to a colour int by exact, case-sensitive lookup, with one shared
 * value for every name not listed.
 */
package com.fennobex.app.util

object LanguageColors {

    private val colors = mapOf(
        "Kotlin" to 0xFFA97BFF,
        "Java" to 0xFFB07219,
        "JavaScript" to 0xFFF1E05A,
        "TypeScript" to 0xFF3178C6,
        "Python" to 0xFF3572A5,
        "Go" to 0xFF00ADD8,
        "Rust" to 0xFFDEA584,
        "C" to 0xFF555555,
        "C++" to 0xFFF34B7D,
        "C#" to 0xFF178600,
        "Swift" to 0xFFF05138,
        "Dart" to 0xFF00B4AB,
        "Ruby" to 0xFF701516,
        "PHP" to 0xFF4F5D95,
        "Shell" to 0xFF89E051,
        "HTML" to 0xFFE34C26,
        "CSS" to 0xFF563D7C
    )

    /** Any other language gets the grey fallback. */
    private const val FALLBACK = 0xFF6C7086

    /**
     * The literals exceed Int's range, so the map holds Longs; toInt() keeps their low 32 bits,
     * the packed ARGB form of Android colour ints, which comes out negative.
     */
    fun getColor(language: String): Int = (colors[language] ?: FALLBACK).toInt()
}
