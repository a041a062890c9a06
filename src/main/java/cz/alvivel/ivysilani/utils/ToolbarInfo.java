/*
 * Collects toolbar settings through chainable with* calls, each setting one field and returning
 * the same instance. Getters read those fields back. Anything not set stays at its default: false,
 * title 0 and customView null.
 */
package cz.alvivel.ivysilani.utils;

import android.view.View;

public class ToolbarInfo
{
    boolean showLogo;
    boolean showBack;
    boolean hideMenuItems;
    View customView;
    /**
     * Stays 0 until withTitle() is called.
     */
    int title;
    boolean showLiveButton;

    public ToolbarInfo withLogo()
    {
        showLogo = true;
        return this;
    }

    public ToolbarInfo withBackButton()
    {
        showBack = true;
        return this;
    }

    public ToolbarInfo withoutMenuItems()
    {
        hideMenuItems = true;
        return this;
    }

    public ToolbarInfo withLiveButton()
    {
        showLiveButton = true;
        return this;
    }

    /**
     * Stores the given view reference as is; passing null clears any earlier custom view.
     */
    public ToolbarInfo withCustomView(View customView)
    {
        this.customView = customView;
        return this;
    }

    public ToolbarInfo withTitle(int title)
    {
        this.title = title;
        return this;
    }

    public boolean isShowLogo()
    {
        return showLogo;
    }

    public View getCustomView()
    {
        return customView;
    }

    public int getTitle()
    {
        return title;
    }

    public boolean isShowBack()
    {
        return showBack;
    }

    public boolean isHideMenuItems()
    {
        return hideMenuItems;
    }

    public boolean isShowLiveButton()
    {
        return showLiveButton;
    }
}
