/*
 * Gives ReposFragment typed handles on its list, progress bar and empty-state text in
 * fragment_repos, found once from root when inflate() wraps the new view.
 */
package com.fennobex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R

/**
 * View binding for fragment_repos, in the shape Android's build generates: one field per view
 * that ReposFragment uses.
 */
class FragmentReposBinding private constructor(val root: View) {
    val recyclerRepos: RecyclerView = root.findViewById(R.id.recyclerRepos)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val textEmpty: TextView = root.findViewById(R.id.textEmpty)

    companion object {
        // ReposFragment passes false here and returns root from onCreateView, so the fragment
        // manager attaches it; root is never parent, since inflation is always detached.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentReposBinding(inflater.inflate(R.layout.fragment_repos, parent, false)
                .also { if (attachToParent) parent?.addView(it) })
    }
}
