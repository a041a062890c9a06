/*
 * Binds the main activity layout to typed view references. inflate inflates R.layout.activity_main
 * and hands the root to bind. bind looks up five child views by id and throws as soon as one is
 * missing. The result exposes those views as public fields and the root as a CoordinatorLayout.
 */
package cz.alvivel.ivysilani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.alvivel.ivysilani.R;

/**
 * Holds direct references to the views of R.layout.activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ComposeView composeWrap;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ComposeView errorDialogView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Private, so an instance comes only from bind, after every view has been found.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ComposeView composeWrap,
      @NonNull LinearLayout container, @NonNull ComposeView errorDialogView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.composeWrap = composeWrap;
    this.container = container;
    this.errorDialogView = errorDialogView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards. Passing attachToParent as true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order. On a failure it breaks out with id still
    // holding the view that was not found. For example, if composeWrap is missing, id is
    // R.id.composeWrap when the exception is built.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.composeWrap;
      ComposeView composeWrap = ViewBindings.findChildViewById(rootView, id);
      if (composeWrap == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorDialogView;
      ComposeView errorDialogView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a root of another view type throws
      // ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav, composeWrap,
          container, errorDialogView, navHostFragment);
    }
    // The resource name turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
