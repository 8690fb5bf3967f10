/*
 * Shows a list of Notification records as RecyclerView rows. submitList swaps in a whole new list
 * and redraws every row. onCreateViewHolder inflates one row layout, and onBindViewHolder passes
 * the item at that position to ViewHolder.bind, which fills the texts, the unread dot and the type
 * icon. getItem lets callers such as a swipe handler look up a row's notification without risking
 * an exception.
 */
package com.fennobex.app.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.data.model.Notification
import com.fennobex.app.util.TimeUtil

class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by submitList and never changed in place, so positions always refer to
     * the most recently submitted list.
     */
    private var items = listOf<Notification>()

    fun submitList(list: List<Notification>) {
        items = list
        // No diffing is done, so every visible row is rebound, even rows whose data did not
        // change.
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list, including RecyclerView.NO_POSITION (-1), so
     * callers can skip a stale row instead of crashing.
     */
    fun getItem(position: Int): Notification? = items.getOrNull(position)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgType: ImageView = view.findViewById(R.id.imgType)
        private val textSubject: TextView = view.findViewById(R.id.textSubject)
        private val textRepo: TextView = view.findViewById(R.id.textRepo)
        private val textReason: TextView = view.findViewById(R.id.textReason)
        private val textTime: TextView = view.findViewById(R.id.textTime)
        private val viewUnreadDot: View = view.findViewById(R.id.viewUnreadDot)

        fun bind(notification: Notification) {
            textSubject.text = notification.subject
            textRepo.text = notification.repositoryFullName
            // For example, "review_requested" becomes "review requested" and then "Review
            // requested"; only the first character is capitalised.
            textReason.text = notification.reason.replace("_", " ")
                .replaceFirstChar { it.uppercase() }
            textTime.text = TimeUtil.relativeTime(notification.updatedAt)

            // Unread dot visibility
            viewUnreadDot.visibility = if (notification.unread) View.VISIBLE else View.GONE

            // Type icon
            val iconRes = when (notification.type) {
                "Release" -> R.drawable.ic_release
                "Issue" -> R.drawable.ic_issue
                "PullRequest" -> R.drawable.ic_pull_request
                "Commit" -> R.drawable.ic_commit
                else -> R.drawable.ic_notifications
            }
            // Type matching is exact and case-sensitive; any other type string, including an
            // unexpected case such as "issue", gets the generic notifications icon.
            imgType.setImageResource(iconRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
