/*
 * Shows a fixed list of issues, one item_issue row each: the ViewHolder finds its views once, and
 * bind fills the texts and rebuilds one chip per label. Rows are recycled, so everything bind sets
 * must be set for every issue.
 */
package com.fennobex.app.ui.repos

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.data.model.Issue
import com.fennobex.app.util.TimeUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class IssueAdapter(
    private val items: List<Issue>
) : RecyclerView.Adapter<IssueAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_issue, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textNumber: TextView = view.findViewById(R.id.textNumber)
        private val textTitle: TextView = view.findViewById(R.id.textTitle)
        private val textAuthor: TextView = view.findViewById(R.id.textAuthor)
        private val textDate: TextView = view.findViewById(R.id.textDate)
        private val chipGroupLabels: ChipGroup = view.findViewById(R.id.chipGroupLabels)

        fun bind(issue: Issue) {
            // For example, number 42 shows as "#42"; an issue read from empty JSON shows "#0".
            textNumber.text = "#${issue.number}"
            textTitle.text = issue.title
            textAuthor.text = issue.userName
            textDate.text = TimeUtil.relativeTime(issue.createdAt)

            // A recycled row drops the previous issue's chips; each label shows in its own colour,
            // with dark or light text to stay readable on it.
            chipGroupLabels.removeAllViews()
            // parseColor needs a leading hash, while the model keeps the label colour as bare hex
            // digits, such as the default 6C7086 for a label without one.
            issue.labels.forEach { label ->
                val color = Color.parseColor("#${label.color}")
                chipGroupLabels.addView(Chip(itemView.context).apply {
                    text = label.name
                    chipBackgroundColor = ColorStateList.valueOf(color)
                    // calculateLuminance runs from 0 for black to 1 for white: a white label (1.0)
                    // gets black text, a black label (0.0) gets white text, and exactly 0.5 still
                    // gets white.
                    setTextColor(if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE)
                })
            }
            // Set on every bind, since a recycled row may arrive hidden from an issue without
            // labels.
            chipGroupLabels.visibility = if (issue.labels.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
