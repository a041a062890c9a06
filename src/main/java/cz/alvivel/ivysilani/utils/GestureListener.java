/*
 * Callback for horizontal move gestures, one method per direction.
 */
package cz.alvivel.ivysilani.utils;

public interface GestureListener {
    void onMoveLeftGesture();

    void onMoveRightGesture();
}
