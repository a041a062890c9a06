/*
 * Shows the tracking service's opt-out page in a JavaScript-enabled WebView, or a dialog that
 * closes the host activity when no opt-out URL is available. The view is built in onCreateView
 * before onStart runs, so the URL looked up in onStart loads straight into the existing WebView.
 */
package cz.alvivel.ivysilani.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.R;
import cz.calvotia.ct.videoplayer.tracker.nielsen.NielsenTrackingService;

import timber.log.Timber;

public class NielsenOptoutFragment extends Fragment {

    private WebView webView;
    private NielsenTrackingService nielsenTrackingService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service and URL are fetched on every start, so a URL that becomes available later is
        // used when the screen returns.
        nielsenTrackingService = IVysilaniApplication.castFrom(this).getNielsenTrackingService();
        String url = nielsenTrackingService.getOptoutUrl();

        Timber.i("onStart: optout url %s", url);

        // A null or empty URL shows an error dialog; both its OK button and cancelling it finish
        // the host activity.
        if (url == null || url.isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setMessage(R.string.err_no_nielsen_optout)
                    .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The activity may already be gone when the dialog is answered, so it
                            // is finished only while still attached.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nielsen_optout, container, false);

        webView = (WebView) root.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick();
            }
        });
        return root;
    }

    private void onCloseClick() {
        if (getActivity() != null) {
            // The close button goes through the host activity's normal back handling rather than
            // finishing anything directly.
            getActivity().onBackPressed();
        }
    }
}
