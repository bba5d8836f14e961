package example

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Robolectric's WebView draws nothing, so it never reports a visual state. This shadow keeps the
 * callback that the page posts, so a host example or a test can report the frame as drawn.
 */
@Implements(WebView::class)
class FrameShadowWebView : ShadowWebView() {
    var visualStateCallback: WebView.VisualStateCallback? = null

    @Implementation
    protected fun postVisualStateCallback(requestId: Long, callback: WebView.VisualStateCallback) {
        visualStateCallback = callback
    }
}
