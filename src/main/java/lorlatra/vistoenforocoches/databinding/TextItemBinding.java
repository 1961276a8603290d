/*
 * Holds typed references to the views of the text_item layout, whose root is a CardView. Both
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind looks up each required child by id and builds the binding. If any child is absent, bind
 * throws an exception that names the missing id.
 */
package lorlatra.vistoenforocoches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorlatra.vistoenforocoches.R;

public final class TextItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View bottomMargin;

  @NonNull
  public final TextView listItemContent;

  @NonNull
  public final CardView listItemLayout;

  @NonNull
  public final TextView listItemMore;

  @NonNull
  public final TextView listItemTitle;

  private TextItemBinding(@NonNull CardView rootView, @NonNull View bottomMargin,
      @NonNull TextView listItemContent, @NonNull CardView listItemLayout,
      @NonNull TextView listItemMore, @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.listItemContent = listItemContent;
    this.listItemLayout = listItemLayout;
    this.listItemMore = listItemMore;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout parameters
    // against, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when requested, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bottom_margin;
      View bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.list_item_content;
      TextView listItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listItemContent == null) {
        break missingId;
      }

      // The root view itself serves as listItemLayout; this cast throws ClassCastException if the
      // root is not a CardView.
      CardView listItemLayout = (CardView) rootView;

      id = R.id.list_item_more;
      TextView listItemMore = ViewBindings.findChildViewById(rootView, id);
      if (listItemMore == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      return new TextItemBinding((CardView) rootView, bottomMargin, listItemContent, listItemLayout,
          listItemMore, listItemTitle);
    }
    // getResourceName turns the numeric id into its resource name, such as the entry for
    // list_item_more, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
