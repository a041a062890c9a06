/*
 * Restyles the Cast mini controller after its default view is built. Every button slot icon is
 * tinted white. The title view is stretched to full height with margins, aligned to the bottom,
 * limited to two lines and centred vertically. The subtitle view is hidden.
 */
package cz.alvivel.ivysilani.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import cz.alvivel.ivysilani.R;

public class CustomMiniController extends MiniControllerFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    int index = 0;
    // Walks slot indexes 0 up to getButtonSlotCount() - 1; SRC_IN replaces each icon's colour with
    // white while keeping its shape.
    while (index < super.getButtonSlotCount()) {
      getButtonImageViewAt(index).setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
      index++;
    }
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.findViewById(R.id.title_view).getLayoutParams();
    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    params.leftMargin = 20;
    params.rightMargin = 20;
    params.topMargin = 10;
    params.bottomMargin = 10;
    // The changed params only take effect once they are reapplied with setLayoutParams below.
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    ((TextView) v.findViewById(R.id.title_view)).setMaxLines(2);
    ((TextView) v.findViewById(R.id.title_view)).setGravity(Gravity.CENTER_VERTICAL);
    v.findViewById(R.id.title_view).setLayoutParams(params);
    v.findViewById(R.id.subtitle_view).setVisibility(View.GONE);
    return v;
  }
}
