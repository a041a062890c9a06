/*
 * Host-facing contract: handle a click, knowing if already selected, and supply toolbar settings.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;

import cz.alvivel.ivysilani.utils.ToolbarInfo;

public interface IMainActivityFragment {
    void onClicked(boolean isAlreadySelected);

    ToolbarInfo getToolbarInfo(Context context);
}
