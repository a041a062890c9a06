/*
 * Hosts a detail fragment in fragment_frame and passes it this activity's intent extras as its
 * arguments. On tablets the toolbar takes the theme's primary color and the frame is pushed down
 * 60 dp. Subclasses override prepareDetailFragment to use a different fragment type.
 */
package cz.alvivel.ivysilani.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.fragment.DetailFragment;
import cz.alvivel.ivysilani.utils.Utils;

public class DetailActivity extends FakeBottomBarAcitivty {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        configureShell(null);
        if (cz.alvivel.ivysilani.utils.Utils.isTablet(this)) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, data holds the final color value and not a reference to
            // another resource.
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            toolbar.setBackgroundColor(typedValue.data);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.fragment_frame).getLayoutParams();
            // The 60 dp top margin keeps the fragment below the colored toolbar on tablets.
            params.setMargins(0, Utils.getDp(this, 60), 0, 0);
            findViewById(R.id.fragment_frame).setLayoutParams(params);
        }

        FragmentManager fm = getSupportFragmentManager();

        // The fragment comes from the overridable hook, so subclasses can hold on to the instance
        // they create.
        DetailFragment detailFragment = prepareDetailFragment();
        detailFragment.setArguments(getIntent().getExtras());

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_frame, detailFragment);
        // commit is asynchronous, so the fragment is attached after onCreate returns and not at
        // this line.
        transaction.commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setElevation(0);
    }

    protected DetailFragment prepareDetailFragment() {
        return new DetailFragment();
    }
}
