/*
 * Gives NotificationsFragment typed handles on fragment_notifications, each resolved once from
 * root in the constructor; because the fields are non-null, a layout without one of these ids
 * fails as the binding is built.
 */
package com.fennobex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * View binding for fragment_notifications, in the shape Android's build generates: one field per
 * view that NotificationsFragment uses.
 */
class FragmentNotificationsBinding private constructor(val root: View) {
    val toggleGroup: MaterialButtonToggleGroup = root.findViewById(R.id.toggleGroup)
    val btnUnread: MaterialButton = root.findViewById(R.id.btnUnread)
    val btnMarkAllRead: Button = root.findViewById(R.id.btnMarkAllRead)
    val recyclerNotifications: RecyclerView = root.findViewById(R.id.recyclerNotifications)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val textEmpty: TextView = root.findViewById(R.id.textEmpty)

    companion object {
        // Inflates detached so root is the layout's own view, never parent; with attachToParent
        // true it is added to parent by hand, and a null parent leaves it unattached.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentNotificationsBinding(inflater.inflate(R.layout.fragment_notifications, parent, false)
                .also { if (attachToParent) parent?.addView(it) })
    }
}
