/*
 * Edits streaming preferences: high or low quality for Wi-Fi and for mobile data, plus whether
 * mobile data may be used at all. onCreate loads the values from the "PREFS" SharedPreferences
 * into the radios and the switch. onPause writes them back and logs analytics events. The switch
 * shows the mobile-quality section only while it is checked, and it logs an event on every toggle.
 */
package cz.alvivel.ivysilani.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.calvotia.videoplayer.util.ConnectionChecker;

import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity {

	RadioButton radioWifiHigh;
	RadioButton radioWifiLow;
	RadioButton radioMobileHigh;
	RadioButton radioMobileLow;
	private Switch mobileDataSwitch;
	private Toolbar toolbar;
	private View mobileDataSettingsWrap;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are locked to portrait, while tablets keep the system orientation.
		if (!getResources().getBoolean(R.bool.isTablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_settings);
		mobileDataSettingsWrap = findViewById(R.id.mobileDataSSettingsWrap);
		radioMobileLow = (RadioButton) findViewById(R.id.radioMobileLow);
		radioMobileHigh = (RadioButton) findViewById(R.id.radioMobileHigh);
		radioWifiHigh = (RadioButton) findViewById(R.id.radioWifiHigh);
		radioWifiLow = (RadioButton) findViewById(R.id.radioWifiLow);

		mobileDataSwitch = (Switch) findViewById(R.id.mobileDataSwitch);
		// The listener is registered before the stored value is applied below, so loading a value
		// that changes the switch state also updates visibility and logs an event.
		mobileDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
				mobileDataSettingsWrap.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				// The double-brace initializer builds an anonymous HashMap subclass, and isChecked
				// is final so the initializer can read it.
				FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>(){{
					put("method", getString(R.string.GA_category_settings));
					put("content", getString(R.string.GA_action_mobile_data));
					put("item_variant", getString(isChecked?R.string.GA_label_yes:R.string.GA_label_no));
				}});
			}
		});

		toolbar = (Toolbar) findViewById(R.id.toolbar_wrap);
		toolbar.setTitle("");

		TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		title.setText("Nastavení");

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// wifi quality settings
		SharedPreferences prefs = getSharedPreferences("PREFS", 0);
		radioWifiHigh.setChecked(prefs.getBoolean("PREF_WIFI_QUALITY", ConnectionChecker.DEFAULT_WIFI_QUALITY_IS_HIGH));
		// Only the "high" choice is stored, so the low radio is always derived as its opposite.
		radioWifiLow.setChecked(!radioWifiHigh.isChecked());

		//mobile settings
		radioMobileHigh.setChecked(prefs.getBoolean("PREF_MOBILE_QUALITY", ConnectionChecker.DEFAULT_MOBILE_QUALITY_IS_HIGH));
		radioMobileLow.setChecked(!radioMobileHigh.isChecked());
		mobileDataSwitch.setChecked(prefs.getBoolean("PREF_ALLOW_MOBILE", false));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Preferences are saved on every pause, not just on exit; apply() writes them without
		// blocking the UI thread.
		getSharedPreferences("PREFS", 0).edit()
			.putBoolean("PREF_WIFI_QUALITY", radioWifiHigh.isChecked())
			.putBoolean("PREF_MOBILE_QUALITY", radioMobileHigh.isChecked())
			.putBoolean("PREF_ALLOW_MOBILE", mobileDataSwitch.isChecked())

			.apply();
		FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>(){{
			put("method", getString(R.string.GA_category_settings));
			put("content", getString(R.string.GA_action_wifi_quality));
			put("item_variant", getString(radioWifiHigh.isChecked()?R.string.GA_label_high:R.string.GA_label_low));
		}});
		FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>(){{
			put("method", getString(R.string.GA_category_settings));
			put("content", getString(R.string.GA_action_mobile_data));
			put("item_variant", getString(radioMobileHigh.isChecked()?R.string.GA_label_high:R.string.GA_label_low));
		}});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes the screen, and onPause still saves the choices on the way
		// out.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
