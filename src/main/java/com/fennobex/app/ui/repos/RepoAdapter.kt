/*
 * Shows a list of repositories in a RecyclerView, one row per Repository, and reports a tapped
 * row's repository through the callback given at construction. submitList replaces the whole
 * backing list and redraws every row. onCreateViewHolder inflates the row layout, and ViewHolder
 * looks up its child views once, so bind only assigns text, visibility and colour. bind sets every
 * field on each call because a recycled holder still shows the values of the repository it last
 * displayed.
 */
package com.fennobex.app.ui.repos

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennobex.app.R
import com.fennobex.app.data.model.Repository
import com.fennobex.app.util.LanguageColors
import com.fennobex.app.util.TimeUtil

class RepoAdapter(
    private val onClick: (Repository) -> Unit
) : RecyclerView.Adapter<RepoAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until submitList is first called.
     */
    private var items = listOf<Repository>()

    fun submitList(list: List<Repository>) {
        items = list
        // The list is swapped as a whole with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_repo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row receives the same onClick callback; only the repository differs.
        holder.bind(items[position], onClick)
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textName: TextView = view.findViewById(R.id.textName)
        private val textDescription: TextView = view.findViewById(R.id.textDescription)
        private val textPrivate: TextView = view.findViewById(R.id.textPrivate)
        private val viewLanguageColor: View = view.findViewById(R.id.viewLanguageColor)
        private val textLanguage: TextView = view.findViewById(R.id.textLanguage)
        private val textStars: TextView = view.findViewById(R.id.textStars)
        private val textForks: TextView = view.findViewById(R.id.textForks)
        private val textUpdated: TextView = view.findViewById(R.id.textUpdated)

        fun bind(repo: Repository, onClick: (Repository) -> Unit) {
            textName.text = repo.name
            textDescription.text = repo.description ?: ""
            // Blank descriptions such as "  " hide the view as well as null ones.
            textDescription.visibility = if (repo.description.isNullOrBlank()) View.GONE else View.VISIBLE
            // Visibility is set both ways on every bind so a recycled row never keeps the badge
            // from a private repository.
            textPrivate.visibility = if (repo.isPrivate) View.VISIBLE else View.GONE
            textStars.text = repo.stargazersCount.toString()
            textForks.text = repo.forksCount.toString()
            textUpdated.text = TimeUtil.relativeTime(repo.updatedAt)

            // Language
            if (repo.language != null) {
                textLanguage.text = repo.language
                textLanguage.visibility = View.VISIBLE
                viewLanguageColor.visibility = View.VISIBLE
                (viewLanguageColor.background as? GradientDrawable)
                    ?.setColor(LanguageColors.getColor(repo.language))
                // If the layout's background is already a GradientDrawable it was recoloured just
                // above; otherwise an oval one is created in the same colour and installed, so
                // later binds of this holder take the recolouring path.
                if (viewLanguageColor.background !is GradientDrawable) {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.OVAL
                    drawable.setColor(LanguageColors.getColor(repo.language))
                    viewLanguageColor.background = drawable
                }
            } else {
                // The label and the colour dot are both hidden so a recycled row shows no stale
                // language.
                textLanguage.visibility = View.GONE
                viewLanguageColor.visibility = View.GONE
            }

            // The listener is replaced on each bind so it captures the current repository, not the
            // one this holder first showed.
            itemView.setOnClickListener { onClick(repo) }
        }
    }
}
