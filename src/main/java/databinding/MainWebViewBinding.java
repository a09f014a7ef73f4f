/*
 * Binds the web-view layout: a SwipeRefreshLayout, the page WebView, a container and a Compose
 * view, all under a FrameLayout root. inflate builds the view tree unattached and passes it to
 * bind, which looks up each child by id in order and throws with the first missing id's resource
 * name. MainBinding and MainMediaContainerBinding reuse bind for their included copies of this
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import app.R;

/** View binding of layout/main_web_view.xml, as the view-binding generator writes it. */
public final class MainWebViewBinding {
  private final FrameLayout rootView;

  public final ComposeView composeView;
  public final FrameLayout container;
  public final SwipeRefreshLayout swipeRefresh;
  public final WebView webView;

  private MainWebViewBinding(FrameLayout rootView, ComposeView composeView, FrameLayout container, SwipeRefreshLayout swipeRefresh, WebView webView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MainWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout, for example the included container that the
   * enclosing bindings find.
   */
  public static MainWebViewBinding bind(View rootView) {
    // The variable 'id' is used to report the missing view's name.
    int id;
    missingId: {
      // id changes before every lookup, so after a break it holds the view that was not found. For
      // example, it holds R.id.swipe_refresh if the refresh layout is absent.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // Reached only when all four views exist. The cast requires the layout's root to be a
      // FrameLayout.
      return new MainWebViewBinding((FrameLayout) rootView, composeView, container, swipeRefresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
