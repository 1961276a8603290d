/*
 * Binds the activity_loading layout, whose root is a CoordinatorLayout, to typed references to its
 * enter button and progress bar. Inflating goes through bind, which searches the two children by
 * ID in order and throws NullPointerException naming the first one not found. parentLayout is not
 * searched at all: it is the root itself.
 */
package lorlatra.vistoenforocoches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorlatra.vistoenforocoches.R;

/**
 * Typed holder for the views of the activity_loading layout; every field is non-null once bind succeeds.
 */
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final ProgressBar loadingLayout;

  /**
   * Always the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  private ActivityLoadingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button enterButton, @NonNull ProgressBar loadingLayout, @NonNull CoordinatorLayout parentLayout) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.loadingLayout = loadingLayout;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent after inflation keeps the view passed to bind as the CoordinatorLayout
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID searched, so a break reports enter_button before loading_layout when
    // both are missing.
    missingId: {
      id = R.id.enter_button;
      Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ProgressBar loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // No lookup is done here, so this view cannot be reported missing. A root of another type
      // throws ClassCastException instead.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      return new ActivityLoadingBinding((CoordinatorLayout) rootView, enterButton, loadingLayout, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
