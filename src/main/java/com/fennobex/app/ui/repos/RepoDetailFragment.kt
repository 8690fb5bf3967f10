/*
 * Shows one repository's commits, issues and pull requests in three tabs, built from the owner,
 * repo and fullName arguments that newInstance stores. onViewCreated reads those arguments,
 * creates the API client from the stored token, wires the toolbar and tabs, then calls loadData.
 * loadData fetches the three lists one after another, fills the header stats, and then searches
 * the user's repository list for stars, forks and description. displayCurrentTab is shared by the
 * tab listener and the end of loadData; it puts a fresh adapter over whichever cached list
 * currentTab selects. binding may only be used between onCreateView and onDestroyView.
 */
package com.fennobex.app.ui.repos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.fennobex.app.R
import com.fennobex.app.auth.TokenManager
import com.fennobex.app.data.api.ApiResult
import com.fennobex.app.data.api.GitHubApi
import com.fennobex.app.data.model.Commit
import com.fennobex.app.data.model.Issue
import com.fennobex.app.data.model.PullRequest
import com.fennobex.app.databinding.FragmentRepoDetailBinding
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.launch

class RepoDetailFragment : Fragment() {

    private var _binding: FragmentRepoDetailBinding? = null
    /**
     * Throws if read while no view exists, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated only once a token is found; loadData depends on it.
     */
    private lateinit var api: GitHubApi

    private var owner = ""
    private var repo = ""
    private var fullName = ""
    /**
     * Matches tab positions; any other value makes displayCurrentTab leave the current adapter in
     * place.
     */
    private var currentTab = 0 // 0=commits, 1=issues, 2=PRs

    /**
     * Each list holds the last successful result and stays empty until its request succeeds.
     */
    private var commits = listOf<Commit>()
    private var issues = listOf<Issue>()
    private var pullRequests = listOf<PullRequest>()

    companion object {
        // The arguments are stored in a Bundle so the system can recreate the fragment with them;
        // the keys must match those read in onViewCreated.
        fun newInstance(owner: String, repo: String, fullName: String): RepoDetailFragment {
            return RepoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("owner", owner)
                    putString("repo", repo)
                    putString("fullName", fullName)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRepoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments become empty strings.
        owner = arguments?.getString("owner") ?: ""
        repo = arguments?.getString("repo") ?: ""
        fullName = arguments?.getString("fullName") ?: ""

        val tokenManager = TokenManager(requireContext())
        // With no stored token the method returns here, so the toolbar, tabs and loading are not
        // set up.
        val token = tokenManager.getToken() ?: return
        api = GitHubApi(token)

        binding.toolbar.title = repo
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.recyclerDetail.layoutManager = LinearLayoutManager(requireContext())

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the commits tab.
                currentTab = tab?.position ?: 0
                displayCurrentTab()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        loadData()
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE

        // The view lifecycle scope cancels this coroutine when the view is destroyed, so binding
        // is not touched after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            // Load commits, issues and pull requests one after another
            val commitsResult = api.getRepoCommits(owner, repo)
            // Only a Success replaces the field; an Error leaves the previous list in place.
            if (commitsResult is ApiResult.Success) commits = commitsResult.data
            else if (commitsResult is ApiResult.Error) {}

            val issuesResult = api.getRepoIssues(owner, repo)
            if (issuesResult is ApiResult.Success) issues = issuesResult.data
            else if (issuesResult is ApiResult.Error) {}

            val prsResult = api.getRepoPullRequests(owner, repo)
            if (prsResult is ApiResult.Success) pullRequests = prsResult.data
            else if (prsResult is ApiResult.Error) {}

            // The spinner is hidden after the three requests, so the repository lookup below runs
            // without it.
            binding.progressBar.visibility = View.GONE

            // Update stats
            binding.textRepoName.text = fullName
            // The "-" placeholders remain if the lookup fails or the repository is not in the
            // list.
            binding.textStars.text = "-"
            binding.textForks.text = "-"
            // The count is the size of the fetched issues list; for example, 12 fetched issues
            // show "12".
            binding.textIssues.text = issues.size.toString()

            // Look up stars, forks and description in the user's repository list
            val reposResult = api.getRepos()
            if (reposResult is ApiResult.Success) {
                // Matched on fullName, taking the first repository whose full name is equal.
                val thisRepo = reposResult.data.find { it.fullName == fullName }
                if (thisRepo != null) {
                    binding.textStars.text = thisRepo.stargazersCount.toString()
                    binding.textForks.text = thisRepo.forksCount.toString()
                    binding.textDescription.text = thisRepo.description ?: ""
                    binding.textDescription.visibility = if (thisRepo.description.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            } else if (reposResult is ApiResult.Error) {
            }

            // Redraws the selected tab, because a tab chosen during loading was drawn from lists
            // that were still empty.
            displayCurrentTab()
        }
    }

    private fun displayCurrentTab() {
        when (currentTab) {
            0 -> {
                // A new adapter is built on every tab switch rather than updating the data of an
                // existing one.
                binding.recyclerDetail.adapter = CommitAdapter(commits)
                binding.textEmpty.visibility = if (commits.isEmpty()) View.VISIBLE else View.GONE
                // The message is set whatever the visibility, so the hidden view still holds the
                // text for the current tab.
                binding.textEmpty.text = getString(R.string.no_commits)
            }
            1 -> {
                binding.recyclerDetail.adapter = IssueAdapter(issues)
                binding.textEmpty.visibility = if (issues.isEmpty()) View.VISIBLE else View.GONE
                binding.textEmpty.text = getString(R.string.no_issues)
            }
            2 -> {
                binding.recyclerDetail.adapter = PullRequestAdapter(pullRequests)
                binding.textEmpty.visibility = if (pullRequests.isEmpty()) View.VISIBLE else View.GONE
                binding.textEmpty.text = getString(R.string.no_pull_requests)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy; binding access after
        // this throws.
        _binding = null
    }
}
