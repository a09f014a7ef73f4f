/*
 * Gives typed access to the main layout's Compose view, its media route button and its two
 * included layouts. inflate builds the view tree unattached and passes it to bind. bind finds the
 * children in a fixed order, binds each included layout through that layout's own binding class,
 * and throws with the name of the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBindings;
import app.R;

/** View binding of layout/main.xml, as the view-binding generator writes it. */
public final class MainBinding {
  private final CoordinatorLayout rootView;

  public final ComposeView composeView;
  public final MainMediaContainerBinding mediaContainer;
  public final MediaRouteButton mediaRouteButton;
  public final MainWebViewBinding webViewContainer;

  /**
   * The constructor is private, so a binding exists only after bind has found every required view.
   */
  private MainBinding(CoordinatorLayout rootView, ComposeView composeView, MainMediaContainerBinding mediaContainer, MediaRouteButton mediaRouteButton, MainWebViewBinding webViewContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.mediaContainer = mediaContainer;
    this.mediaRouteButton = mediaRouteButton;
    this.webViewContainer = webViewContainer;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind needs.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    // The variable 'id' is used to report the missing view's name.
    int id;
    // Every break jumps past the return to the two lines after the block, which report the current
    // id.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.media_container;
      View mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }
      // Binding the included layout here means its own missing children throw before
      // media_route_button and web_view_container are checked.
      MainMediaContainerBinding binding_mediaContainer = MainMediaContainerBinding.bind(mediaContainer);
      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }
      id = R.id.web_view_container;
      View webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }
      MainWebViewBinding binding_webViewContainer = MainWebViewBinding.bind(webViewContainer);
      // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new MainBinding((CoordinatorLayout) rootView, composeView, binding_mediaContainer, mediaRouteButton, binding_webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
