/*
 * Reads the WebViewBinding from the activity's MediaPostViewProvider; WebViewState later takes its
 * WebView from this binding.
 */
package app.video.di;

import webview.WebViewBinding;
import mediapost.MediaPostViewProvider;

public abstract class ProvideWebViewViewsFactory implements dagger.internal.Factory {
  public static WebViewBinding provideWebViewViews(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWebViewViews(mediaPostViewProvider));
  }
}
