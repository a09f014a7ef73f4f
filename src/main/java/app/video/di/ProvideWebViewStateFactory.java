/*
 * Builds WebViewState from the WebView held in WebViewBinding, the state controller and the
 * lifecycle scope. The binding itself comes from ProvideWebViewViewsFactory through the view
 * provider.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import webview.WebViewBinding;
import mediapost.MediaPostStateController;
import mediapost.WebViewState;

public abstract class ProvideWebViewStateFactory implements dagger.internal.Factory {
  public static WebViewState provideWebViewState(VideoModule instance, WebViewBinding webViewViews,
      MediaPostStateController mediaPostStateController, CoroutineScope coroutineScope) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createWebViewState(webViewViews, mediaPostStateController, coroutineScope));
  }
}
