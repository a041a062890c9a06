/*
 * Exposes a screen's name as a string resource id, which each implementer returns.
 */
package cz.alvivel.ivysilani.fragment;

public interface TabItemFragment {

    int getScreenName();
}
