package cz.alvivel.ivysilani.player.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cz.alvivel.ivysilani.player.databinding.FragmentMiniControllerHostBinding

/**
 * Hosts the Cast mini controller inside the composable MiniController; the child fragment is added
 * once and restored by the fragment manager afterwards.
 */
class MiniControllerHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMiniControllerHostBinding.inflate(inflater, container, false)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.miniControllerContainer.id, MiniControllerFragment())
                .commit()
        }
        return binding.root
    }
}
