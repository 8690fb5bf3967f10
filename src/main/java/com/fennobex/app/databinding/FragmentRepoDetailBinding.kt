/*
 * Gives RepoDetailFragment typed handles on fragment_repo_detail: a toolbar and text fields for a
 * repository's header, a tab strip above one shared list, and the progress and empty-state views.
 * All are found once from root when inflate() builds the binding, so they always belong to that
 * single inflated tree.
 */
package com.fennobex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/**
 * View binding for fragment_repo_detail, in the shape Android's build generates: one field per
 * view that RepoDetailFragment uses.
 */
class FragmentRepoDetailBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val textRepoName: TextView = root.findViewById(R.id.textRepoName)
    val textStars: TextView = root.findViewById(R.id.textStars)
    val textForks: TextView = root.findViewById(R.id.textForks)
    val textIssues: TextView = root.findViewById(R.id.textIssues)
    val textDescription: TextView = root.findViewById(R.id.textDescription)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val recyclerDetail: RecyclerView = root.findViewById(R.id.recyclerDetail)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val textEmpty: TextView = root.findViewById(R.id.textEmpty)

    companion object {
        // A fragment passing attachToParent false returns root from onCreateView and leaves the
        // attaching to the fragment manager; the inflater call itself never attaches, so root is
        // the layout's own view.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentRepoDetailBinding(inflater.inflate(R.layout.fragment_repo_detail, parent, false)
                .also { if (attachToParent) parent?.addView(it) })
    }
}
