/*
 * Initializes the Mobile Ads SDK when the application process starts, ignoring its completion
 * callback.
 */
package com.fennobex.app

import android.app.Application
import com.google.android.gms.ads.MobileAds

class FennoBexApp : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {}
    }
}
