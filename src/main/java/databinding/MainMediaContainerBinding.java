/*
 * Binds the media container layout: the player views and their double-tap overlay, an
 * embedded-video WebView, the mini player's title, progress bars and buttons, the media sheet, and
 * an included web-view layout. inflate creates the view tree and passes it to bind. bind looks up
 * all eighteen required children by id in a fixed order, binds the included layout through
 * MainWebViewBinding, and throws with the resource name of the first id it cannot find. The
 * layout's root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView;

/** View binding of layout/main_media_container.xml, as the view-binding generator writes it. */
public final class MainMediaContainerBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the view it is given to FrameLayout.
   */
  private final FrameLayout rootView;

  /**
   * ExoPlayer's frame that sizes its child to a set aspect ratio.
   */
  public final AspectRatioFrameLayout aspectRatioFrameLayout;
  public final AudioStyledPlayerView audioPlayerView;
  public final CustomDoubleTapOverlay doubleTapOverlay;
  /**
   * A WebView separate from the one inside webViewContainer; each has its own page and history.
   */
  public final WebView embedVideoWebView;
  public final FrameLayout frameLayout;
  public final FrameLayout frameLayout2;
  public final ImageView imageView;
  public final LinearLayout mediaSheet;
  public final ImageButton miniPlayerCloseButton;
  public final LinearLayout miniPlayerContainer;
  public final ProgressBar miniPlayerLoading;
  public final ImageButton miniPlayerPlayPauseButton;
  public final ProgressBar miniPlayerProgressBar;
  public final TextView miniPlayerTitle;
  /**
   * Typed as a plain View, so only View members are available on it without a cast.
   */
  public final View overlay;
  public final CustomDoubleTapPlayerView playerView;
  public final FrameLayout resizableMediaContainer;
  /**
   * Bound through MainWebViewBinding, so the included layout's four views are reached through this
   * field.
   */
  public final MainWebViewBinding webViewContainer;

  /**
   * The constructor is private, so an instance comes only from bind, after every view has been
   * found.
   */
  private MainMediaContainerBinding(FrameLayout rootView, AspectRatioFrameLayout aspectRatioFrameLayout, AudioStyledPlayerView audioPlayerView, CustomDoubleTapOverlay doubleTapOverlay, WebView embedVideoWebView, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, LinearLayout mediaSheet, ImageButton miniPlayerCloseButton, LinearLayout miniPlayerContainer, ProgressBar miniPlayerLoading, ImageButton miniPlayerPlayPauseButton, ProgressBar miniPlayerProgressBar, TextView miniPlayerTitle, View overlay, CustomDoubleTapPlayerView playerView, FrameLayout resizableMediaContainer, MainWebViewBinding webViewContainer) {
    this.rootView = rootView;
    this.aspectRatioFrameLayout = aspectRatioFrameLayout;
    this.audioPlayerView = audioPlayerView;
    this.doubleTapOverlay = doubleTapOverlay;
    this.embedVideoWebView = embedVideoWebView;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.imageView = imageView;
    this.mediaSheet = mediaSheet;
    this.miniPlayerCloseButton = miniPlayerCloseButton;
    this.miniPlayerContainer = miniPlayerContainer;
    this.miniPlayerLoading = miniPlayerLoading;
    this.miniPlayerPlayPauseButton = miniPlayerPlayPauseButton;
    this.miniPlayerProgressBar = miniPlayerProgressBar;
    this.miniPlayerTitle = miniPlayerTitle;
    this.overlay = overlay;
    this.playerView = playerView;
    this.resizableMediaContainer = resizableMediaContainer;
    this.webViewContainer = webViewContainer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params.
   */
  public static MainMediaContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainMediaContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is the layout's root.
    // When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.main_media_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, including one found inside another layout that
   * includes it.
   */
  public static MainMediaContainerBinding bind(View rootView) {
    // The variable 'id' is used to report the missing view's name.
    int id;
    // Labeled block: a failed lookup breaks out to the error lines that follow it, and only a full
    // success returns from inside it.
    missingId: {
      // id is set before each lookup. For example, a layout without image_view breaks with id
      // still equal to R.id.image_view, and the message names that view.
      id = R.id.aspect_ratio_frame_layout;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // null when the root is not a ViewGroup.
      AspectRatioFrameLayout aspectRatioFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioFrameLayout == null) {
        break missingId;
      }
      id = R.id.audio_player_view;
      AudioStyledPlayerView audioPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerView == null) {
        break missingId;
      }
      id = R.id.double_tap_overlay;
      CustomDoubleTapOverlay doubleTapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapOverlay == null) {
        break missingId;
      }
      id = R.id.embed_video_web_view;
      WebView embedVideoWebView = ViewBindings.findChildViewById(rootView, id);
      if (embedVideoWebView == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.frame_layout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.media_sheet;
      LinearLayout mediaSheet = ViewBindings.findChildViewById(rootView, id);
      if (mediaSheet == null) {
        break missingId;
      }
      id = R.id.mini_player_close_button;
      ImageButton miniPlayerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerCloseButton == null) {
        break missingId;
      }
      id = R.id.mini_player_container;
      LinearLayout miniPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContainer == null) {
        break missingId;
      }
      id = R.id.mini_player_loading;
      ProgressBar miniPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerLoading == null) {
        break missingId;
      }
      id = R.id.mini_player_play_pause_button;
      ImageButton miniPlayerPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerPlayPauseButton == null) {
        break missingId;
      }
      id = R.id.mini_player_progress_bar;
      ProgressBar miniPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerProgressBar == null) {
        break missingId;
      }
      id = R.id.mini_player_title;
      TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerTitle == null) {
        break missingId;
      }
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = R.id.player_view;
      CustomDoubleTapPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.resizable_media_container;
      FrameLayout resizableMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (resizableMediaContainer == null) {
        break missingId;
      }
      id = R.id.web_view_container;
      View webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }
      // Bound only after every lookup above succeeds, so the included layout's own missing views
      // throw only once all of this layout's views are present.
      MainWebViewBinding binding_webViewContainer = MainWebViewBinding.bind(webViewContainer);
      // The arguments follow the fields' alphabetical order. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new MainMediaContainerBinding((FrameLayout) rootView, aspectRatioFrameLayout, audioPlayerView, doubleTapOverlay, embedVideoWebView, frameLayout, frameLayout2, imageView, mediaSheet, miniPlayerCloseButton, miniPlayerContainer, miniPlayerLoading, miniPlayerPlayPauseButton, miniPlayerProgressBar, miniPlayerTitle, overlay, playerView, resizableMediaContainer, binding_webViewContainer);
    }
    // getResourceName gives the package-qualified name in package:type/entry form, so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it leaves inflate or bind and reaches whatever code created
    // the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
