/*
 * Builds the about screen in onCreate and closes it when the toolbar's up button is pressed. The
 * toolbar's own title is blanked and the heading goes into a separate TextView inside it. The
 * version line is built from BuildConfig.VERSION_NAME.
 */
package cz.alvivel.ivysilani.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.alvivel.ivysilani.BuildConfig;
import cz.alvivel.ivysilani.R;

/**
 * About screen: the application's name and version under a toolbar with an up button.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait. Devices where the isTablet resource is true keep any
		// orientation.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_about);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_wrap);
		toolbar.setTitle("");

		TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		title.setText("O aplikaci");

		// The toolbar becomes the action bar first, so the following getSupportActionBar call
		// refers to it.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		((TextView) findViewById(R.id.txtVersion)).setText("Verze " + BuildConfig.VERSION_NAME);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button arrives as android.R.id.home, and finish() returns to the previous screen
		// instead of opening a new one.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
