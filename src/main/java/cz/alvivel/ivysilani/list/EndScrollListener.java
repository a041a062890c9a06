package cz.alvivel.ivysilani.list;

/**
 * Posluchač dosažení konce seznamu
 */
public interface EndScrollListener {
    /**
     * Called when the list has been scrolled to its end.
     */
    public void onScrollDone();
}
