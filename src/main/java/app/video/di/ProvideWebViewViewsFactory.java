package app.video.di;

import webview.WebViewBinding;
import mediapost.MediaPostViewProvider;

public abstract class ProvideWebViewViewsFactory implements Oa.d_2 {
  /**
   * Forwards to provideWebViewViews, which reads them from the view provider.
   */
  public static WebViewBinding provideWebViewViews(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider) {
    return Oa.c_2.d(instance.provideWebViewViews(mediaPostViewProvider));
  }
}
