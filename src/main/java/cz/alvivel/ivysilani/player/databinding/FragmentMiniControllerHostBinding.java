/*
 * Wraps a layout whose root view is itself the frame for a mini controller, exposing that single
 * FrameLayout both as the root and as miniControllerContainer. Both inflate overloads create the
 * view and pass it to bind, which only casts the root and does no child lookup.
 */
package cz.alvivel.ivysilani.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.alvivel.ivysilani.player.R;

public final class FragmentMiniControllerHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout miniControllerContainer;

  private FragmentMiniControllerHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout miniControllerContainer) {
    this.rootView = rootView;
    this.miniControllerContainer = miniControllerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentMiniControllerHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniControllerHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so parent only supplies layout params. Attaching is done by
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_mini_controller_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniControllerHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and the root are the same object; a root of another class throws
    // ClassCastException here.
    FrameLayout miniControllerContainer = (FrameLayout) rootView;

    return new FragmentMiniControllerHostBinding((FrameLayout) rootView, miniControllerContainer);
  }
}
