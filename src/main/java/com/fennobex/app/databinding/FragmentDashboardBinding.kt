/*
 * Gives DashboardFragment typed handles on the views of fragment_dashboard, each looked up once
 * from root while the binding is constructed, so the fragment never calls findViewById itself. The
 * fields are plain vals, so they always point at views of this one inflated tree. Because each
 * field is non-null, a layout lacking one of these ids fails as soon as the binding is built, not
 * later.
 */
package com.fennobex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.google.android.gms.ads.AdView

/**
 * View binding for fragment_dashboard, in the shape Android's build generates: one field per view
 * that DashboardFragment uses.
 */
class FragmentDashboardBinding private constructor(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val imgAvatar: ImageView = root.findViewById(R.id.imgAvatar)
    val textWelcome: TextView = root.findViewById(R.id.textWelcome)
    val textUsername: TextView = root.findViewById(R.id.textUsername)
    val textRateLimit: TextView = root.findViewById(R.id.textRateLimit)
    val textRepoCount: TextView = root.findViewById(R.id.textRepoCount)
    val textIssueCount: TextView = root.findViewById(R.id.textIssueCount)
    val textPrCount: TextView = root.findViewById(R.id.textPrCount)
    val recyclerEvents: RecyclerView = root.findViewById(R.id.recyclerEvents)
    val textEmpty: TextView = root.findViewById(R.id.textEmpty)
    val errorLayout: LinearLayout = root.findViewById(R.id.errorLayout)
    val textErrorMessage: TextView = root.findViewById(R.id.textErrorMessage)
    val btnRetry: Button = root.findViewById(R.id.btnRetry)
    val adView: AdView = root.findViewById(R.id.adView)

    companion object {
        // The layout is always inflated detached, so root is its own top view rather than parent;
        // attachToParent then adds it by hand, and a fragment passes false because the fragment
        // manager attaches the view it returns.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDashboardBinding(inflater.inflate(R.layout.fragment_dashboard, parent, false)
                .also { if (attachToParent) parent?.addView(it) })
    }
}
