/*
 * Lists the user's notifications from GitHubApi and lets the user toggle between unread-only and
 * all, swipe a row right to mark it read, or mark everything read. The showAll flag is the shared
 * state: the toggle sets it, and loadNotifications reads it on every fetch. Each successful mark
 * action reloads the list from the server instead of editing it locally. All network work runs in
 * the view lifecycle's coroutine scope, so it is cancelled when the view is destroyed, and nothing
 * is wired up unless a token is stored.
 */
package com.fennobex.app.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennobex.app.R
import com.fennobex.app.auth.TokenManager
import com.fennobex.app.data.api.ApiResult
import com.fennobex.app.data.api.GitHubApi
import com.fennobex.app.data.model.Notification
import com.fennobex.app.databinding.FragmentNotificationsBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Created once per fragment instance, so it outlives view recreation and is reattached to each
     * new RecyclerView.
     */
    private val adapter = NotificationAdapter()
    /**
     * Assigned only when a token exists; every caller is set up after that assignment, so none of
     * them sees it uninitialised.
     */
    private lateinit var api: GitHubApi
    /**
     * False means unread only, which matches btnUnread being checked by default.
     */
    private var showAll = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no token, the method returns here: the list stays empty and no listeners or swipe
        // handling are attached.
        val token = TokenManager(requireContext()).getToken() ?: return
        api = GitHubApi(token)

        binding.recyclerNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNotifications.adapter = adapter

        // Swipe to mark as read
        val swipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // This can be NO_POSITION if the row was removed mid-swipe; getItem then returns
                // null and nothing happens.
                val position = viewHolder.adapterPosition
                adapter.getItem(position)?.let { notification ->
                    markAsRead(notification, position)
                }
            }
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerNotifications)

        // Unread / All toggle
        binding.btnUnread.isChecked = true
        // The listener is added after the default button is checked, so that initial check does
        // not trigger a fetch; the call at the end of onViewCreated performs the first load.
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                showAll = checkedId == R.id.btnAll
                loadNotifications()
            }
        }

        // Mark all as read
        binding.btnMarkAllRead.setOnClickListener {
            markAllAsRead()
        }

        loadNotifications()
    }

    private fun loadNotifications() {
        binding.progressBar.visibility = View.VISIBLE
        binding.textEmpty.visibility = View.GONE

        // If the request fails, the previous list stays in the adapter and only the message area
        // changes.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = api.getNotifications(showAll)) {
                is ApiResult.Success -> {
                    binding.progressBar.visibility = View.GONE
                    adapter.submitList(result.data)
                    binding.textEmpty.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.textEmpty.visibility = View.VISIBLE
                    // The empty-state view is reused to show the error message.
                    binding.textEmpty.text = result.message
                }
            }
        }
    }

    private fun markAsRead(notification: Notification, position: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (api.markNotificationRead(notification.id)) {
                is ApiResult.Success -> {
                    Snackbar.make(binding.root, "Marked as read", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(requireContext().getColor(R.color.surface0))
                        .setTextColor(requireContext().getColor(R.color.text))
                        .show()
                    // In unread mode, the reload drops the now-read item from the list, because
                    // the list is refetched rather than patched.
                    loadNotifications()
                }
                is ApiResult.Error -> {
                    // Rebinding the swiped position brings the row back into view, because
                    // ItemTouchHelper leaves it swiped off screen otherwise.
                    adapter.notifyItemChanged(position) // Undo swipe
                    Snackbar.make(binding.root, "Failed to mark as read", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(requireContext().getColor(R.color.surface0))
                        .setTextColor(requireContext().getColor(R.color.red))
                        .show()
                }
            }
        }
    }

    private fun markAllAsRead() {
        viewLifecycleOwner.lifecycleScope.launch {
            when (api.markAllNotificationsRead()) {
                is ApiResult.Success -> {
                    Snackbar.make(binding.root, "All notifications marked as read", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(requireContext().getColor(R.color.surface0))
                        .setTextColor(requireContext().getColor(R.color.text))
                        .show()
                    // Refetches with the current showAll, so in unread mode the list should come
                    // back empty.
                    loadNotifications()
                }
                is ApiResult.Error -> {
                    Snackbar.make(binding.root, "Failed to mark all as read", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(requireContext().getColor(R.color.surface0))
                        .setTextColor(requireContext().getColor(R.color.red))
                        .show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; coroutines started in the view lifecycle scope are
        // cancelled at the same point, so they do not touch the binding afterwards.
        _binding = null
    }
}
