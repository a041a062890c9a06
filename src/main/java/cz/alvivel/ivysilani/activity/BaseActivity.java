/*
 * Base activity that shows info and error dialogs and replaces the options menu with a
 * bottom-aligned info dialog. It forwards every resume and pause to the application, which uses
 * them to detect when the app goes to the background. The back key does nothing unless a subclass
 * overrides onBackPressed.
 */
package cz.alvivel.ivysilani.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.InfoDialog;
import cz.alvivel.ivysilani.R;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    protected void showAlert(String title, String message) {
        showAlert(android.R.drawable.ic_dialog_info, title, message);
    }

    /**
     * The error dialog is titled "Chyba" and can be cancelled; cancelling it calls onBackPressed,
     * so the subclass's back behavior decides what follows.
     */
    protected void showError(final String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setMessage(message).setTitle("Chyba");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    try {
                        BaseActivity.this.onBackPressed();
                    } catch (Exception e) {
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showAlert(int icon, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setMessage(message).setTitle(title);
            builder.setIcon(icon);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        showSettingsBox();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showSettingsBox();
        return true;
    }


    /**
     * Builds a new full-width info dialog anchored to the bottom right, with no title and the
     * dialog_bg background, and shows it.
     */
    public void showSettingsBox() {
        this.getSharedPreferences("PREFS", 0);
        InfoDialog mInfoDialog;
        mInfoDialog = new InfoDialog(this, R.style.InfoDialog);

        mInfoDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        mInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressWarnings("unused")
        LayoutInflater inflater;
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        WindowManager.LayoutParams params = mInfoDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        mInfoDialog.getWindow().setAttributes(params);
        mInfoDialog.show();
    }

    protected void videoQualityChanged(String value) {
        Map<String, String> props = new HashMap<String, String>();
        props.put("kvalita", value);
    }



    /**
     * Left empty, so the back key does nothing in this class.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // castFrom throws ClassCastException if the application is not an IVysilaniApplication.
        IVysilaniApplication.castFrom(this).onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This starts the application's background timer, and the next activity's onResume cancels
        // it.
        IVysilaniApplication.castFrom(this).onActivityPause(this);
    }
}
