/*
 * Shows a fixed list of commits in a RecyclerView: onCreateViewHolder inflates item_commit and the
 * ViewHolder finds its four text views once, then bind fills them for each position. The list is
 * taken at construction and never replaced, so new data needs a new adapter.
 */
package com.fennobex.app.ui.repos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.data.model.Commit
import com.fennobex.app.util.TimeUtil

class CommitAdapter(
    private val items: List<Commit>
) : RecyclerView.Adapter<CommitAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_commit, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textSha: TextView = view.findViewById(R.id.textSha)
        private val textMessage: TextView = view.findViewById(R.id.textMessage)
        private val textAuthor: TextView = view.findViewById(R.id.textAuthor)
        private val textDate: TextView = view.findViewById(R.id.textDate)

        fun bind(commit: Commit) {
            // take(7) keeps the first seven characters, or the whole sha when shorter, so an empty
            // sha from absent JSON gives an empty label.
            textSha.text = commit.sha.take(7)
            // Only the subject line of the message is shown.
            textMessage.text = commit.message.lineSequence().first()
            textAuthor.text = commit.authorName
            // relativeTime returns an empty string for an unreadable date, which leaves this field
            // blank.
            textDate.text = TimeUtil.relativeTime(commit.authorDate)
        }
    }
}
