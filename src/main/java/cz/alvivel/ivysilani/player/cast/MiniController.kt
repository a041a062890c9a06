/*
 * Embeds MiniControllerHostFragment in Compose by adding it to a FrameLayout with a generated id
 * and removing it when the composable leaves composition.
 */
package cz.alvivel.ivysilani.player.cast

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun MiniController() {
    val localContext = LocalContext.current
    // Throws if the composable is not hosted directly in an AppCompatActivity.
    val activity = localContext as AppCompatActivity

    val fragmentManager = activity.supportFragmentManager
    // Remembered so recomposition reuses one fragment instance instead of adding a new one.
    val fragment = remember { MiniControllerHostFragment() }
    DisposableEffect(fragmentManager) {
        onDispose {
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }
    AndroidView(factory = { context ->
        FrameLayout(context).also {
            it.id = View.generateViewId()
            // commitAllowingStateLoss keeps the add from throwing if the activity's state is
            // already saved.
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(it.id, fragment)
                .commitAllowingStateLoss()
        }
    })
}
