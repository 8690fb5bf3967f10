/*
 * Shows the signed-in user's dashboard: profile header, API rate limit, recent events and
 * repository, issue and pull-request counts. onViewCreated builds a GitHubApi from the stored
 * token, wires the list, retry button and banner ad, then calls loadData. loadData runs its
 * requests in order on the view lifecycle scope: profile first, because events need its login,
 * then rate limit, then events, then loadDashboardStats, which starts its own coroutine.
 */
package com.fennobex.app.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fennobex.app.R
import com.fennobex.app.auth.TokenManager
import com.fennobex.app.data.api.ApiResult
import com.fennobex.app.data.api.GitHubApi
import com.fennobex.app.data.model.GitHubUser
import com.fennobex.app.databinding.FragmentDashboardBinding
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.launch

class DashboardFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentDashboardBinding? = null
    private val binding get() = _binding!!

    private lateinit var api: GitHubApi
    private lateinit var tokenManager: TokenManager
    private val eventAdapter = EventAdapter()
    private var user: GitHubUser? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tokenManager = TokenManager(requireContext())
        // With no stored token the method returns before api is assigned and before any listener
        // or load is set up.
        val token = tokenManager.getToken() ?: return
        api = GitHubApi(token)

        binding.recyclerEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerEvents.adapter = eventAdapter

        binding.btnRetry.setOnClickListener { loadData() }

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        loadData()
    }

    private fun loadData() {
        // Reset to the loading state, so a retry also hides the previous error.
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            val userResult = api.getUser()
            // A failed profile request ends the whole load, since every later step needs the
            // profile; an Error result shows its message in the error layout.
            if (userResult !is ApiResult.Success) {
                if (userResult is ApiResult.Error) {
                    binding.progressBar.visibility = View.GONE
                    binding.errorLayout.visibility = View.VISIBLE
                    binding.textErrorMessage.text = userResult.message
                }
                return@launch
            }
            user = userResult.data
            bindUser(userResult.data)
            // A failed rate-limit call leaves the label unchanged; 4987 remaining of 5000 shows
            // "API: 4987/5000".
            api.getRateLimit().let { rl ->
                if (rl is ApiResult.Success) {
                    binding.textRateLimit.text = "API: ${rl.data.remaining}/${rl.data.limit}"
                }
            }

            val eventsResult = api.getEvents(userResult.data.login)
            if (eventsResult is ApiResult.Success) {
                binding.progressBar.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                val events = eventsResult.data
                eventAdapter.submitList(events)
                binding.textEmpty.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
            } else if (eventsResult is ApiResult.Error) {
                binding.progressBar.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                binding.textEmpty.visibility = View.VISIBLE
                binding.textEmpty.text = eventsResult.message
            }

            // Stats load whatever the events outcome.
            loadDashboardStats(userResult.data)
        }
    }

    /**
     * Falls back to the login when there is no display name, so login octo with no name shows
     * "Welcome, octo!"; the avatar loads asynchronously, circle-cropped, with the profile icon
     * until it arrives.
     */
    private fun bindUser(user: GitHubUser) {
        binding.textWelcome.text = "Welcome, ${user.name ?: user.login}!"
        binding.textUsername.text = "@${user.login}"
        Coil.imageLoader(binding.imgAvatar.context).enqueue(
            ImageRequest.Builder(binding.imgAvatar.context)
                .data(user.avatarUrl)
                .target(binding.imgAvatar)
                .crossfade(true)
                .transformations(CircleCropTransformation())
                .placeholder(R.drawable.ic_profile)
                .build()
        )
    }

    /**
     * The profile's public repo count shows at once and is replaced by the size of the getRepos
     * list if that call succeeds.
     */
    private fun loadDashboardStats(user: GitHubUser) {
        binding.textRepoCount.text = user.publicRepos.toString()

        viewLifecycleOwner.lifecycleScope.launch {
            val reposResult = api.getRepos()
            if (reposResult is ApiResult.Success) {
                val repos = reposResult.data
                binding.textRepoCount.text = repos.size.toString()
                val totalIssues = repos.sumOf { it.openIssuesCount }
                binding.textIssueCount.text = totalIssues.toString()

                // Pull requests are counted only for the first 10 repositories, one request at a
                // time; failed requests add nothing, so results of 2, failed and 5 show 7.
                var prCount = 0
                repos.take(10).forEach { repo ->
                    // Owner is the part of the full name before the first slash
                    val owner = repo.fullName.split("/")[0]
                    val prs = api.getRepoPullRequests(owner, repo.name)
                    if (prs is ApiResult.Success) prCount += prs.data.size
                }
                binding.textPrCount.text = prCount.toString()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; lifecycle-scope coroutines are cancelled with the view.
        _binding = null
    }
}
