/*
 * Shows a fixed list of pull requests, one item_pull_request row each, with the ViewHolder finding
 * its five text views once and bind filling them per position. The state label takes the merged
 * flag first and the reported state otherwise, so a merged pull request never reads closed.
 */
package com.fennobex.app.ui.repos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.data.model.PullRequest
import com.fennobex.app.util.TimeUtil

class PullRequestAdapter(
    private val items: List<PullRequest>
) : RecyclerView.Adapter<PullRequestAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pull_request, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textNumber: TextView = view.findViewById(R.id.textNumber)
        private val textTitle: TextView = view.findViewById(R.id.textTitle)
        private val textState: TextView = view.findViewById(R.id.textState)
        private val textAuthor: TextView = view.findViewById(R.id.textAuthor)
        private val textDate: TextView = view.findViewById(R.id.textDate)

        fun bind(pr: PullRequest) {
            // For example, number 7 shows as "#7"; a pull request read from empty JSON shows "#0".
            textNumber.text = "#${pr.number}"
            textTitle.text = pr.title
            // GitHub reports a merged pull request as closed; merged_at tells them apart.
            textState.text = if (pr.merged) "merged" else pr.state
            textAuthor.text = pr.userName
            // createdAt goes through relativeTime, so it reads like "3h ago", gives a date after a
            // month, or stays blank when unreadable.
            textDate.text = TimeUtil.relativeTime(pr.createdAt)
        }
    }
}
