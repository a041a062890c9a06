package cz.calvotia.videoplayer.player;

import android.content.res.Configuration;

/**
 * The activity hosting a player forwards its configuration changes here.
 */
public interface PlayerActivityListener {
    void onCofigurationChange(Configuration newConfig);
}
