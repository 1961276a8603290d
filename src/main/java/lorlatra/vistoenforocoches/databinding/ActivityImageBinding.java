/*
 * Binds the activity_image layout to typed references to its ImageView content and its toolbar.
 * Both inflate overloads end in bind, which searches the two children by ID in that order. If one
 * is missing, bind throws NullPointerException naming the first one not found. The root must be a
 * LinearLayout for the final cast.
 */
package lorlatra.vistoenforocoches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorlatra.vistoenforocoches.R;

/**
 * Typed holder for the views of the activity_image layout; every field is non-null once bind succeeds.
 */
public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the view afterwards keeps root as the
    // layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves it holding the missing ID. With
    // item_content absent, the toolbar is never looked up.
    missingId: {
      id = R.id.item_content;
      ImageView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityImageBinding((LinearLayout) rootView, itemContent, toolbar);
    }
    // getResourceName turns the numeric ID into package:type/name text, so the message ends with,
    // for example, id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
