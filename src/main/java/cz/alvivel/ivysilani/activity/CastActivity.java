package cz.alvivel.ivysilani.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import cz.alvivel.ivysilani.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Expanded cast controller screen. When the current cast session's media is a live stream, all
 * control button slots are hidden. If the media info is not yet available at creation, it tries
 * once more after one second on the UI thread. The menu adds a media route button and tints every
 * menu icon white.
 */
public class CastActivity extends ExpandedControllerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CastContext mCastContext = CastContext.getSharedInstance(this);
        SessionManager mSessionManager = mCastContext.getSessionManager();
        // This is null when no cast session is connected, and the remote media client may not have
        // media info yet.
        CastSession mCastSession = mSessionManager.getCurrentCastSession();
        if (mCastSession != null && mCastSession.getRemoteMediaClient().getMediaInfo() != null)
            assignButtons(mCastSession.getRemoteMediaClient().getMediaInfo());
        else {
            // A single retry 1000 ms later; there is no further retry if the media info is still
            // missing then.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on a background thread, so the view changes are posted to the
                    // UI thread.
                    CastActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check skips a screen that is closing. A null session or client
                            // anywhere in the chain throws inside the try and is only printed.
                            if (!isFinishing())
                                try {
                                    assignButtons(CastContext.getSharedInstance(CastActivity.this).getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * Null media info leaves the buttons untouched. For STREAM_TYPE_LIVE every slot from 0 to
     * getButtonSlotCount() - 1 is set to GONE, and other stream types keep the buttons set up by
     * the superclass.
     */
    private void assignButtons(MediaInfo mMediaInfo) {
        if (mMediaInfo == null) return;
        if (mMediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE)
            for (int i = 0; i < super.getButtonSlotCount(); i++)
                super.getButtonImageViewAt(i).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.expanded_controller_menu, menu);
        // Binds the media_route_menu_item to the cast framework so it shows the cast route
        // chooser.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        // Mutate all MenuItems' Drawable instances, or else they will apply a color filter to
        // any icons that show up in this Activity (as well as all other Activities in the app).
        for (int i = 0; i < menu.size(); i++) {
            Drawable buttonDrawable = menu.getItem(i).getIcon();
            if (buttonDrawable != null) {
                buttonDrawable.mutate();
                buttonDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Returning true makes the menu display.
        return true;
    }

}
