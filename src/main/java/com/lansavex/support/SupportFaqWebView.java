/*
 * Shows a support FAQ page full-screen over the current Unity activity and relays the page's
 * messages back to a Unity object. open moves to the UI thread, tears down any earlier page and
 * builds a WebView. The WebView loads either the supplied HTML or, for one fixed test address
 * only, the live site. It stays invisible inside a holder attached to the activity until the page
 * has initialized and drawn, and then presentWhenReady moves the holder into a dialog and reports
 * ready. All state lives in four static fields. Every callback checks that webView still equals
 * its own page, so an earlier page stays silent once replaced.
 */
package com.lansavex.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

/** Activity-owned Android WebView bridge. */
public final class SupportFaqWebView {
    /**
     * Set for each open and cleared, after dismissal, by closeOnUiThread.
     */
    private static Dialog dialog;
    private static WebView webView;
    /**
     * Holds the page and the close button while loading; it becomes null once presentWhenReady
     * moves it into the dialog, so presentation happens at most once.
     */
    private static FrameLayout preparingView;
    /**
     * Image added by showBackdrop beneath the dialog; removeBackdrop detaches it on close.
     */
    private static ImageView backdropView;

    /**
     * May be called from any thread. Every message carries session and goes to receiver; html is
     * used unless url equals the test address, and pageInitialization is expected to be JSON
     * object text.
     */
    public static void open(
            final String receiver,
            final String session,
            final String html,
            final String pageInitialization,
            final String backdrop,
            final String url
    ) {
        final Activity activity = UnityPlayer.currentActivity;
        // All view and WebView work below must run on the UI thread.
        activity.runOnUiThread(() -> openFaq(url, activity, pageInitialization, receiver, session, backdrop, html));
    }

    private static void openFaq(final String url, final Activity activity, final String pageInitialization, final String receiver, final String session, final String backdrop, final String html) {
        // Closing first keeps a single page alive; replacing webView also turns every callback of
        // the earlier page into a no-op.
        closeOnUiThread();
        try {
            // Test mode applies only to this exact string; any other url, including null, takes
            // the inline HTML path and is not used further.
            final boolean websiteTest = "https://www.faq-sample.example/".equals(url);
            final String appInitialization = withAppIdentity(activity, pageInitialization);
            final WebView page = new WebView(activity);
            // Assigned before any listener is attached, so their webView == page checks hold from
            // the first event.
            webView = page;
            page.setBackgroundColor(Color.WHITE);
            // Kept hidden until presentWhenReady, so a half-rendered page is never shown.
            page.setVisibility(View.INVISIBLE);

            final WebSettings settings = page.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            // Inline HTML gets no network access; only the test page may fetch.
            settings.setBlockNetworkLoads(!websiteTest);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            settings.setDomStorageEnabled(false);

            if (!websiteTest) {
                // The bridge is exposed only to inline HTML, as window.SupportHost.postMessage.
                page.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void postMessage(String message) {
                        // Bridge calls arrive off the UI thread; a replaced page is ignored.
                        if (webView != page) {
                            return;
                        }
                        // Every message is forwarded as is; send silently drops text that is not a
                        // JSON object.
                        send(receiver, session, message);
                        try {
                            JSONObject object = new JSONObject(message);
                            // For {"version":1,"type":"close"} the message is forwarded and then
                            // the page closes; identity is rechecked on the UI thread because
                            // another open may have run meanwhile.
                            if (object.optInt("version") == 1 && "close".equals(object.optString("type"))) {
                                activity.runOnUiThread(() -> {
                                    if (webView == page) {
                                        closeOnUiThread();
                                    }
                                });
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, "SupportHost");
            }

            page.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning true cancels navigation: inline HTML can never navigate, and the
                    // test page may go only to addresses passing allowedTestUrl.
                    return !(websiteTest && allowedTestUrl(request.getUrl().toString()));
                }

                // Same rule for platforms that call the older string overload.
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String target) {
                    return !(websiteTest && allowedTestUrl(target));
                }

                @Override
                public void onPageFinished(WebView view, String loadedUrl) {
                    if (webView != page) return;
                    if (websiteTest) {
                        presentWhenReady(activity, page, receiver, session, backdrop);
                        return;
                    }
                    // A missing or wrong-version SupportFAQ throws; only a clean run yields the
                    // final expression true, serialized as "true".
                    page.evaluateJavascript(
                            "if(!window.SupportFAQ || window.SupportFAQ.version!==1) throw new Error('Unsupported FAQ'); "
                                    + "window.SupportFAQ.initialize(" + appInitialization + "); true;",
                            result -> {
                                if (webView != page) {
                                    return;
                                }
                                if (!"true".equals(result)) {
                                    send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
                                    return;
                                }
                                // The tag holds the close button only in HTML mode, where the page
                                // supplies its own close control, so the native button stays gone.
                                if (page.getTag() instanceof View) {
                                    ((View) page.getTag()).setVisibility(View.GONE);
                                }
                                presentWhenReady(activity, page, receiver, session, backdrop);
                            });
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only main-frame failures of the current page are reported; failed
                    // subresources are ignored.
                    if (request.isForMainFrame() && webView == page) {
                        send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                    if (request.isForMainFrame() && webView == page) {
                        send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
                    }
                }

                // Returning true marks the renderer crash as handled by the app; the dead view
                // must not be reused, so it is closed, or just destroyed if already replaced.
                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    if (webView == view) {
                        closeOnUiThread();
                        send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
                    } else {
                        view.destroy();
                    }
                    return true;
                }
            });

            dialog = new Dialog(activity) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // Resizing keeps inputs above the soft keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }

                @Override
                public void onBackPressed() {
                    if (webView != page) {
                        return;
                    }
                    // In test mode back closes and reports close; in HTML mode the page's own back
                    // handler decides, and may post a close message.
                    if (websiteTest) {
                        send(receiver, session, "{\"version\":1,\"type\":\"close\"}");
                        closeOnUiThread();
                    } else {
                        page.evaluateJavascript("window.SupportFAQ.back();", null);
                    }
                }
            };
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            // Catches dismissal from outside closeOnUiThread. closeOnUiThread clears webView
            // before dismissing, so its own dismissal returns here without a second close message.
            dialog.setOnDismissListener(closed -> {
                if (webView != page) return;
                closeOnUiThread();
                send(receiver, session, "{\"version\":1,\"type\":\"close\"}");
            });

            preparingView = new FrameLayout(activity);
            preparingView.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final Button close = new Button(activity);
            close.setVisibility(View.GONE);
            close.setText("\u00d7");
            // 48 dp in pixels, e.g. density 2.0 gives 96.
            final int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            preparingView.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
            close.setOnClickListener(view -> {
                if (webView != page) {
                    return;
                }
                send(receiver, session, "{\"version\":1,\"type\":\"close\"}");
                closeOnUiThread();
            });
            // The tag also marks the mode: presentWhenReady shows the native close button only
            // when the tag is null, that is in test mode.
            if (!websiteTest) {
                page.setTag(close);
            }
            // Attaching to the activity lets the hidden WebView lay out and render before the
            // dialog exists.
            activity.addContentView(preparingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (websiteTest) {
                // Asks servers and caches for a fresh copy, alongside LOAD_NO_CACHE.
                final HashMap<String, String> headers = new HashMap<>();
                headers.put("Cache-Control", "no-cache, no-store");
                page.loadUrl(url, headers);
            } else {
                // The base URL gives the inline page an https origin that resolves to no host.
                page.loadDataWithBaseURL("https://support.invalid/", html, "text/html", "UTF-8", null);
            }
        } catch (Exception exception) {
            // Any failure while building discards partial state and reports an error.
            closeOnUiThread();
            send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
        }
    }

    /**
     * Runs from onPageFinished once the page is ready, after the init script in HTML mode and
     * directly in test mode.
     */
    private static void presentWhenReady(
            final Activity activity,
            final WebView page,
            final String receiver,
            final String session,
            final String backdrop
    ) {
        // onComplete fires once the content drawn up to this point is ready to draw, so the dialog
        // never shows a blank page; the request id is unused.
        page.postVisualStateCallback(0, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                // Skips a closed or replaced page, or a second call after the holder has already
                // moved.
                if (webView != page
                        || preparingView == null
                        || dialog == null) {
                    return;
                }
                try {
                    final FrameLayout presented = preparingView;
                    preparingView = null;
                    // The holder must leave the activity before it can become the dialog's
                    // content.
                    if (presented.getParent() instanceof ViewGroup) {
                        ((ViewGroup) presented.getParent()).removeView(presented);
                    }
                    // Added to the activity before the dialog shows, so the image lies under the
                    // transparent dialog window.
                    final boolean backdropReady = showBackdrop(activity, backdrop);
                    page.setVisibility(View.VISIBLE);
                    if (page.getTag() == null) {
                        // Child 1 is the close button; child 0 is the page.
                        presented.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    dialog.setContentView(presented);
                    dialog.show();
                    // Set after show to stretch the window to full screen.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Ready waits one animation frame and is sent only if still showing, e.g.
                    // {"version":1,"type":"ready","backdropReady":true}.
                    page.postOnAnimation(() -> {
                        if (webView == page && dialog != null && dialog.isShowing()) {
                            send(
                                    receiver,
                                    session,
                                    "{\"version\":1,\"type\":\"ready\",\"backdropReady\":" + backdropReady + "}");
                        }
                    });
                } catch (Exception exception) {
                    closeOnUiThread();
                    send(receiver, session, "{\"version\":1,\"type\":\"error\"}");
                }
            }
        });
    }

    /**
     * Captures the page at call time; the script is dropped if that page was replaced or closed
     * before the UI thread runs it.
     */
    public static void evaluate(String script) {
        final WebView page = webView;
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if (page != null && webView == page) {
                page.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Sends no close message to Unity: webView is cleared before the dismiss listener runs.
     */
    public static void close() {
        UnityPlayer.currentActivity.runOnUiThread(() -> closeOnUiThread());
    }

    /**
     * Can run repeatedly; clearing webView first makes callbacks raised during teardown return
     * early.
     */
    private static void closeOnUiThread() {
        final WebView page = webView;
        webView = null;
        if (preparingView != null) {
            if (preparingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) preparingView.getParent()).removeView(preparingView);
            }
            preparingView = null;
        }
        removeBackdrop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (page != null) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            // Stops loading and removes the bridge before destroy; the page must not be touched
            // after destroy.
            page.stopLoading();
            page.removeJavascriptInterface("SupportHost");
            page.destroy();
        }
    }

    private static boolean allowedTestUrl(String url) {
        final Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme())
                && "www.faq-sample.example".equals(uri.getHost())
                && "/".equals(uri.getPath());
    }

    /**
     * Decodes a base64 image; null, empty, bad base64 or undecodable bytes all return false and
     * leave the live page as the only content.
     */
    private static boolean showBackdrop(Activity activity, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return false;
        }
        try {
            final byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            final ImageView image = new ImageView(activity);
            // Stretches the image to fill the screen regardless of its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(bitmap);
            activity.addContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backdropView = image;
            return true;
        } catch (Exception exception) {
            android.util.Log.w("SupportFAQ", "Backdrop unavailable; keep live rendering.", exception);
            return false;
        }
    }

    private static void removeBackdrop() {
        if (backdropView == null) return;
        if (backdropView.getParent() instanceof ViewGroup) {
            ((ViewGroup) backdropView.getParent()).removeView(backdropView);
        }
        // Releases the bitmap reference along with the view.
        backdropView.setImageDrawable(null);
        backdropView = null;
    }

    /**
     * Adds appName and a PNG appIcon data URI to the init object. If pageInitialization is not
     * valid JSON it is returned unchanged. The result is spliced into the init script as a
     * literal.
     */
    private static String withAppIdentity(Activity activity, String pageInitialization) {
        try {
            final JSONObject initialization = new JSONObject(pageInitialization);
            final CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
            if (appName != null && appName.length() > 0) {
                initialization.put("appName", appName.toString());
            }
            try {
                final Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
                if (icon != null) {
                    // The icon is drawn onto a fixed 96 by 96 bitmap whatever its own size.
                    final Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                    try {
                        icon.setBounds(0, 0, 96, 96);
                        icon.draw(new Canvas(bitmap));
                        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        initialization.put(
                                "appIcon",
                                "data:image/png;base64,"
                                        + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                    } finally {
                        // Recycled even if drawing or compression throws.
                        bitmap.recycle();
                    }
                }
            } catch (Exception exception) {
                // An icon failure still keeps appName.
                android.util.Log.w("SupportFAQ", "App icon unavailable; using HTML fallback.", exception);
            }
            return initialization.toString();
        } catch (Exception exception) {
            android.util.Log.w("SupportFAQ", "App identity unavailable; using Unity defaults.", exception);
            return pageInitialization;
        }
    }

    /**
     * Wraps the body as {"session":…,"body":…} and calls OnSupportFaqMessage on receiver. A body
     * that is not a JSON object, or any failure, drops the message silently.
     */
    private static void send(String receiver, String session, String bodyText) {
        try {
            final JSONObject message = new JSONObject();
            message.put("session", session);
            message.put("body", new JSONObject(bodyText));
            UnityPlayer.UnitySendMessage(receiver, "OnSupportFaqMessage", message.toString());
        } catch (Exception ignored) {
        }
    }

}
