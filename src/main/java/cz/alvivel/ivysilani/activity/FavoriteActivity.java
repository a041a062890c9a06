/*
 * Favourites screen that sets its layout and then calls configureShell with the favourites title,
 * so it gets the shared toolbar and bottom bar.
 */
package cz.alvivel.ivysilani.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import cz.alvivel.ivysilani.R;

public class FavoriteActivity extends FakeBottomBarAcitivty {

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before configureShell, which looks up the toolbar and bottom bar
        // in it.
        setContentView(R.layout.activity_favorite);

        configureShell(getString(R.string.fragment_favorites_title));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses favorite_menu instead of the base menu and wires the live button without the
        // analytics event; returning true shows the menu without calling the base version.
        getMenuInflater().inflate(R.menu.favorite_menu, menu);

        Button btn = (Button) toolbar.findViewById(R.id.btnLive);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateLive();
                }
            });
        }

        return true;
    }

}
