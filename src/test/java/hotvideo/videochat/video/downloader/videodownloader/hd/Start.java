package hotvideo.videochat.video.downloader.videodownloader.hd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import host.download.HostDownloadManager;
import host.media.MediaStoreProvider;
import hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash.AdConfig;
import settingsserver.SettingsServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command (see the README): launches the app under Robolectric as Android would, from the
 * manifest's launcher activity, runs the main looper with the clock moving so that the app's delayed
 * steps happen, and builds in turn each activity the app starts. It prints each screen it reaches and
 * saves a picture of it under target/. Its arguments are a person's steps on the screens it reaches:
 * a view id name to tap, or name=text to type text into that view and press its action ({server} in
 * the text is the settings server's address).
 * It also does the host's part that Robolectric lacks: the settings server, the media store, the
 * storage figures, the permissions a person grants, and the WebView's page events and script.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostDownloadManager.class)
public class Start {
    private final Map<WebView, String> loads = new HashMap<>();
    private final Map<WebView, String> pages = new HashMap<>();
    private SettingsServer server;

    public static void main(String[] args) {
        // Robolectric loads the test class anew in its own class loader: the steps travel as a property.
        System.setProperty("start.steps", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SettingsServer.start();
        AdConfig.settingsUrl = server.url("/settings");
        AdConfig.moreAppsUrl = server.url("/moreapps.json");
        AdConfig.webUrl = server.url("/page.html");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 500000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        // Robolectric's MediaPlayer plays only what it is told of: every video lasts a minute here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(intent);
        String[] steps = System.getProperty("start.steps", "").split("\n");
        int screen = 1;
        for (int next = 0; ; ) {
            intent = settle(app, activity);
            if (intent == null && next < steps.length && !steps[next].isEmpty()) {
                step(activity, steps[next++]);
                continue;
            }
            save(activity, screen++);
            if (intent == null) {
                break;
            }
            if (intent.getComponent() == null) {
                System.out.println("Leaves the app: " + intent);
                break;
            }
            activity = open(intent);
        }
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        createSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    /** What the window does for a shown SurfaceView: its surface is created. */
    private static void createSurfaces(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
    }

    /** Runs the main looper, with the clock moving, until the app starts an activity or about 10 s pass. */
    private Intent settle(Application app, Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerWebViews(activity.getWindow().getDecorView());
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    /** What a WebView does on a load: the page events, and the page's own document for a script that asks HTMLOUT. */
    private void answerWebViews(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                answerWebViews(((ViewGroup) view).getChildAt(i));
            }
        }
        if (!(view instanceof WebView)) {
            return;
        }
        WebView webView = (WebView) view;
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        if (url == null || url.equals(loads.put(webView, url))) {
            return;
        }
        Object bridge = shadow.getJavascriptInterface("HTMLOUT");
        if (url.startsWith("javascript:")) {
            String page = pages.get(webView);
            if (bridge != null && url.contains("HTMLOUT") && page != null && page.startsWith("http")) {
                Method processHtml = bridge.getClass().getMethod("processHTML", String.class);
                processHtml.setAccessible(true);
                try (InputStream in = new URL(page).openStream()) {
                    processHtml.invoke(bridge, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } else if (shadow.getWebViewClient() != null) {
            pages.put(webView, url);
            WebViewClient client = shadow.getWebViewClient();
            client.onPageStarted(webView, url, null);
            client.onPageFinished(webView, url);
        }
    }

    private void step(Activity activity, String step) {
        String[] parts = step.split("=", 2);
        View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
        System.out.println("Step: " + step);
        if (parts.length == 2) {
            TextView field = (TextView) view;
            field.setText(parts[1].replace("{server}", server.url("")));
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            view.performClick();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
    }
}
