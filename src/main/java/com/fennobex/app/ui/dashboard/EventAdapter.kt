/*
 * Feeds a list of events to a RecyclerView, one item_event row per event showing repository,
 * description, relative time and a type icon. The fragment replaces the whole list through
 * submitList, and each ViewHolder looks up its child views once and rebinds them as rows are
 * recycled.
 */
package com.fennobex.app.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.data.api.GitHubEvent
import com.fennobex.app.util.TimeUtil

class EventAdapter : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    /**
     * Starts empty, so no rows show before the first submit.
     */
    private var items = listOf<GitHubEvent>()

    fun submitList(list: List<GitHubEvent>) {
        items = list
        // There is no diffing, so every visible row is rebound on each submit.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Child views are found once per inflated row and reused across binds.
         */
        private val imgEventType: ImageView = view.findViewById(R.id.imgEventType)
        private val textRepoName: TextView = view.findViewById(R.id.textRepoName)
        private val textDescription: TextView = view.findViewById(R.id.textDescription)
        private val textTime: TextView = view.findViewById(R.id.textTime)

        fun bind(event: GitHubEvent) {
            textRepoName.text = event.repoName
            textDescription.text = event.description
            textTime.text = TimeUtil.relativeTime(event.createdAt)

            // Several types share an icon (create and delete both use the repos icon, issue
            // comments the issue icon), and any unlisted type gets the generic event icon.
            val icon = when (event.type) {
                "PushEvent" -> R.drawable.ic_commit
                "PullRequestEvent" -> R.drawable.ic_pull_request
                "IssuesEvent" -> R.drawable.ic_issue
                "WatchEvent" -> R.drawable.ic_star
                "ForkEvent" -> R.drawable.ic_fork
                "ReleaseEvent" -> R.drawable.ic_release
                "CreateEvent" -> R.drawable.ic_repos
                "DeleteEvent" -> R.drawable.ic_repos
                "IssueCommentEvent" -> R.drawable.ic_issue
                "PullRequestReviewEvent" -> R.drawable.ic_pull_request
                else -> R.drawable.ic_event
            }
            imgEventType.setImageResource(icon)
        }
    }
}
