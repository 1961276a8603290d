/*
 * Binds the activity_video layout, rooted in a FrameLayout, to typed references to its app bar,
 * share button, toolbar, an inner frame and a YouTubePlayerView. Each inflate path ends in bind.
 * bind checks the five children by ID in the order app bar, share button, toolbar, full-size
 * frame, player. It throws NullPointerException naming the first one missing, so a layout lacking
 * both the toolbar and the player reports only the toolbar.
 */
package lorlatra.vistoenforocoches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import lorlatra.vistoenforocoches.R;

/**
 * Typed holder for the views of the activity_video layout; every field is non-null once bind succeeds.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout videoPlayerFullLayout;

  /**
   * findChildViewById is generic, so the view found under video_player_layout is cast on
   * assignment in bind; another view type there throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final YouTubePlayerView videoPlayerLayout;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull Button shareButton, @NonNull Toolbar toolbar, @NonNull FrameLayout videoPlayerFullLayout, @NonNull YouTubePlayerView videoPlayerLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
    this.videoPlayerFullLayout = videoPlayerFullLayout;
    this.videoPlayerLayout = videoPlayerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params; the root handed to bind is always the layout's own
    // FrameLayout, whether or not it is then added.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds exactly the ID that failed
    // and getResourceName can describe it.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_player_full_layout;
      FrameLayout videoPlayerFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerFullLayout == null) {
        break missingId;
      }

      id = R.id.video_player_layout;
      YouTubePlayerView videoPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerLayout == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; the player and frame casts already happened at their
      // lookups.
      return new ActivityVideoBinding((FrameLayout) rootView, appBarLayout, shareButton, toolbar, videoPlayerFullLayout, videoPlayerLayout);
    }
    // The label block is left only through a break, so reaching this line always means some
    // required view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
