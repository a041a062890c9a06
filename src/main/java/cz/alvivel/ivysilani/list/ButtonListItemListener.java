/*
 * Callback pair for a list row: a tap on the row and a tap on its second button.
 */
package cz.alvivel.ivysilani.list;

public interface ButtonListItemListener<T> {
    void onItemClick(T item);
    void onSecondaryButtonClick(T item);
}
