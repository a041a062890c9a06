/*
 * Extends the Cast expanded controller screen so that its options menu also carries a route
 * button.
 */
package cz.alvivel.ivysilani.player.cast

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import cz.alvivel.ivysilani.player.R

class CastControlActivity : ExpandedControllerActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast_control, menu)
        // The menu must be inflated first, so that media_route_menu_item exists when it is set up.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
