package cz.alvivel.ivysilani;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;

/**
 * Dialog that hides itself whenever the options menu is prepared while it is showing.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        hide();
        return true;
    }
}
