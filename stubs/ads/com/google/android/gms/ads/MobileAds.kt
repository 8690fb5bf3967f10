// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the calls that
// FennoBexApp and the dashboard make. It shows no ads and calls no network.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Answers at once with no status, unlike the SDK, which passes an InitializationStatus.
        listener.onInitializationComplete()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** The banner slot: an empty view that a layout can hold. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {}
}
