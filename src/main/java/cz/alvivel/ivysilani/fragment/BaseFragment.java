/*
 * Gives each app fragment a shared way to show alert and error dialogs, log a screen view on
 * resume, and receive loader Messages on the main thread. A MessageHandler made per fragment
 * forwards each delivered Message to handleMessage, which subclasses override; the default does
 * nothing. Subclasses set SCREEN_NAME in their constructor.
 */
package cz.alvivel.ivysilani.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    /**
     * String resource id of the analytics screen name. 0 means onResume reports no screen view.
     */
    protected int SCREEN_NAME;
    /**
     * Created with the instance, so subclasses can pass it to loaders before any view exists.
     */
    protected MessageHandler handler = new MessageHandler(this);

    protected void showAlert(String title, String message) {
        showAlert(android.R.drawable.ic_dialog_info, title, message);
    }

    protected void handleMessage(Message msg) {
    }

    protected void showError(String message) {
        try {
            // Skipped when the fragment is detached, since there is then no context for the
            // dialog. Also skipped once MainActivity.HTTP500shown is set, so that a server error
            // stops further error dialogs.
            if (isAdded() && !MainActivity.HTTP500shown) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext()).setMessage(message).setTitle("Chyba");
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialogBuilder.setCancelable(true);
                // Cancelling hides the progressBarProgramList spinner when this view has one, so
                // it does not keep spinning after the error.
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        try {
                            if (BaseFragment.this.getView() != null && BaseFragment.this.getView().findViewById(R.id.progressBarProgramList) != null) {
                                BaseFragment.this.getView().findViewById(R.id.progressBarProgramList).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                alertDialogBuilder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No isAdded check is made here. A failure while building or showing the dialog, such as a
     * null context, is caught and printed.
     */
    protected void showAlert(int icon, String title, String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext()).setMessage(message).setTitle(title);
            alertDialogBuilder.setIcon(icon);
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments that implement TabItemFragment are never tracked here, even with SCREEN_NAME
        // set.
        if (SCREEN_NAME != 0 && !TabItemFragment.class.isAssignableFrom(this.getClass())) {
            FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(SCREEN_NAME));
        }
    }

    /**
     * Static, so it holds no implicit fragment reference. Through the weak reference a destroyed
     * fragment can be collected while messages are pending, and later messages are then dropped.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<BaseFragment> mService;

        MessageHandler(BaseFragment service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment service = mService.get();
            if (service != null) {
                service.handleMessage(msg);
            }
        }
    }
}
