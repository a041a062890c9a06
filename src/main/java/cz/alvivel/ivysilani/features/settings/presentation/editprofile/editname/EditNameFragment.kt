/*
 * Hosts the edit-name Compose screen in a fragment, giving it a fragment-scoped view model, the
 * activity-shared main view model and a back callback.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class EditNameFragment : BaseFragment() {

    /**
     * Koin's state view model can reach saved state, so input can survive process recreation.
     */
    private val viewModel: EditNameViewModel by stateViewModel()
    /**
     * Scoped to the host activity, so it is the same instance other fragments see.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        EditNameScreen(
            mainViewModel,
            viewModel,
            object : EditNameNavigation {
                override fun onNavigateBack() {
                    // Returns to the previous destination on the back stack.
                    findNavController().navigateUp()
                }
            },
            windowSize = windowSizeClass
        )
    }
}
