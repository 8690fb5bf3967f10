/*
 * Lists the user's repositories and opens one's detail on tap. onViewCreated builds the API client
 * from the stored token and attaches the list, then loadRepos fetches once in the view's coroutine
 * scope and switches between spinner, rows and an empty or error text. That scope is cancelled
 * when the view is destroyed, so the coroutine never reaches a cleared binding.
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
import com.fennobex.app.databinding.FragmentReposBinding
import kotlinx.coroutines.launch

class ReposFragment : Fragment() {

    private var _binding: FragmentReposBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated only when a token is stored; loadRepos is never called before
     * that.
     */
    private lateinit var api: GitHubApi

    // A tap opens the repository's detail on the back stack, so Back returns to this list.
    private val adapter = RepoAdapter { repo ->
        // Owner is the part of the full name before the first slash
        val owner = repo.fullName.split("/")[0]
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, RepoDetailFragment.newInstance(owner, repo.name, repo.fullName))
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReposBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored token the view stays as inflated: no adapter and no request.
        val token = TokenManager(requireContext()).getToken() ?: return
        api = GitHubApi(token)

        binding.recyclerRepos.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerRepos.adapter = adapter

        loadRepos()
    }

    private fun loadRepos() {
        binding.progressBar.visibility = View.VISIBLE
        binding.textEmpty.visibility = View.GONE

        // The view's scope: this fragment stays on the back stack without its view while a detail shows.
        viewLifecycleOwner.lifecycleScope.launch {
            // getRepos() is called without arguments, so its defaults choose the page and page
            // size.
            when (val result = api.getRepos()) {
                is ApiResult.Success -> {
                    binding.progressBar.visibility = View.GONE
                    adapter.submitList(result.data)
                    binding.textEmpty.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
                }
                is ApiResult.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.textEmpty.visibility = View.VISIBLE
                    // On failure the empty-state text holds the error message instead.
                    binding.textEmpty.text = result.message
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
