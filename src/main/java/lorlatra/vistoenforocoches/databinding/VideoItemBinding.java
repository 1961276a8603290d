/*
 * Holds typed references to the views of the video_item layout: a CardView root, a title, two
 * images and a spacer view. Both inflate overloads produce a root view and hand it to bind. bind
 * resolves every required child by id, using a labeled block that exits early on the first lookup
 * that returns null. That early exit leads to an exception naming the missing id.
 */
package lorlatra.vistoenforocoches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorlatra.vistoenforocoches.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View bottomMargin;

  @NonNull
  public final CardView listItemLayout;

  @NonNull
  public final ImageView listItemPlay;

  @NonNull
  public final ImageView listItemPreview;

  @NonNull
  public final TextView listItemTitle;

  private VideoItemBinding(@NonNull CardView rootView, @NonNull View bottomMargin,
      @NonNull CardView listItemLayout, @NonNull ImageView listItemPlay,
      @NonNull ImageView listItemPreview, @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.listItemLayout = listItemLayout;
    this.listItemPlay = listItemPlay;
    this.listItemPreview = listItemPreview;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Leaving this block by break means a lookup failed, and id then identifies which one.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the layout card; a non-CardView root fails
      // this cast.
      CardView listItemLayout = (CardView) rootView;

      id = R.id.list_item_play;
      ImageView listItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (listItemPlay == null) {
        break missingId;
      }

      id = R.id.list_item_preview;
      ImageView listItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (listItemPreview == null) {
        break missingId;
      }

      // The title is checked last, so an exception here means all earlier children were found.
      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      return new VideoItemBinding((CardView) rootView, bottomMargin, listItemLayout, listItemPlay,
          listItemPreview, listItemTitle);
    }
    // The resource name is used so the thrown message is readable instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
