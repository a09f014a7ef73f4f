package app.video.di;

import Gc.M_2;
import webview.WebViewBinding;
import mediapost.MediaPostStateController;
import mediapost.WebViewState;

public abstract class ProvideWebViewStateFactory implements Oa.d_2 {
  /**
   * Forwards to createWebViewState. The web view comes from WebViewBinding, not MediaPostViews.
   */
  public static WebViewState provideWebViewState(VideoModule instance, WebViewBinding webViewViews,
      MediaPostStateController mediaPostStateController, M_2 coroutineScope) {
    return Oa.c_2.d(instance.createWebViewState(webViewViews, mediaPostStateController, coroutineScope));
  }
}
