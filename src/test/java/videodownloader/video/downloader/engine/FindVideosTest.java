/*
 * Checks video discovery end to end against a loopback HTTP server: ParseUrlService reading a
 * page, the browser's download icon and bottom sheet, VideoSniffer on a direct link, and
 * VideoSiteParser's support check. The server answers one.html with a single video source. It
 * answers any other .html with a titled page holding two links to the same clip that differ only
 * in a token query, plus a 360p one. Every other path gets 5000 zero bytes, and HEAD gets only a
 * Content-Length. Found videos are read from DownloadManager by page URL, and events arrive
 * through the main looper into events. Queued files are waited on through DownloadEngine with
 * DownloadEngineTest's helpers.
 */
package videodownloader.video.downloader.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadEngine;
import unnamed.BottomSheetFragment;
import unnamed.DownloadEvent;
import unnamed.DownloadFactory;
import unnamed.DownloadManager;
import unnamed.DownloadStateEvent;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import unnamed.VideoSiteParser;
import unnamed.VideoSniffer;
import videodownloader.video.downloader.R;
import videodownloader.video.downloader.activity.BrowserActivity;
import videodownloader.video.downloader.core.Results;
import videodownloader.video.downloader.service.ParseUrlService;

/** J8: the videos of a page served from 127.0.0.1 are found, grouped by page, and one is queued. */
@RunWith(RobolectricTestRunner.class)
public class FindVideosTest {
    private HttpServer server;
    private Application app;
    /**
     * Holds both event types in arrival order; the subscribers add to it on the main thread only.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Written on the server thread and read on the test thread, hence volatile; it keeps the
     * User-Agent of the latest .html request.
     */
    private volatile String userAgent;

    @Before
    public void setUp() throws Exception {
        // The bus is reset before registering, as in DownloadEngineTest, so leftover deliveries
        // from earlier tests cannot block this one.
        DownloadEngineTest.resetEventBus();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only page requests are recorded, so later media and HEAD requests do not overwrite
            // the agent of the page fetch.
            if (path.endsWith(".html")) userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            // The check is on the path's ending, so both /one.html and /vimeo.com/one.html get the
            // single-source page.
            byte[] body = path.endsWith("/one.html")
                    ? ("<video><source src=\"" + base() + "/v/one.mp4\"></video>").getBytes(StandardCharsets.UTF_8)
                    : path.endsWith(".html")
                    ? ("<html><head><meta property=\"og:title\" content=\"Local clip\"></head><body><video>"
                    + "<source src=\"" + base() + "/v/clip.mp4?token=1\" label=\"720p\">"
                    + "<source src=\"" + base() + "/v/clip.mp4?token=2\" label=\"720p\">"
                    + "<source src=\"" + base() + "/v/small.mp4\" label=\"360p\">"
                    + "</video></body></html>").getBytes(StandardCharsets.UTF_8)
                    : new byte[5000];
            // A HEAD reply is sent with length -1 and so carries no body; the Content-Length
            // header is added by hand so a size probe still reads 5000.
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
            }
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing ends the exchange on both the HEAD and the GET path.
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // the app's start sets the folder to the default one when it scans it: let it finish first
        Results.awaitStartup();
        File folder = new File(app.getFilesDir(), "chosen");
        folder.mkdirs();
        SettingsStore.getInstance(app).downloadPath = folder.getAbsolutePath();
        SettingsStore.getInstance(app).allowMobileDownload = true;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        DownloadEngineTest.settle();
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // SettingsStore lives as long as the process: later tests get the default folder again
        SettingsStore.getInstance(app).downloadPath = "";
        SettingsStore.getInstance(app).allowMobileDownload = true;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onState(DownloadStateEvent event) {
        // Both subscribers share one list, so a test can search it for either type.
        events.add(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFound(DownloadEvent event) {
        events.add(event);
    }

    @Test
    public void pageWithVideoTagIsReadAndAChosenVideoIsQueued() throws Exception {
        String page = base() + "/watch.html";
        // the prompt's parse button and the download icon start the service this way
        ParseUrlService.start(app, page, "", "");
        // Robolectric does not run started services by itself; the recorded intent is picked out
        // and handled directly on the test thread.
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> ParseUrlService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        Robolectric.buildIntentService(ParseUrlService.class, started).create().handleIntent();
        // Discovery posts its state event through the main looper, so the test polls until it has
        // arrived.
        DownloadEngineTest.waitFor(() -> events.stream().anyMatch(e -> e instanceof DownloadStateEvent));

        DownloadStateEvent state = (DownloadStateEvent) events.stream().filter(e -> e instanceof DownloadStateEvent).findFirst().get();
        assertEquals(page, state.url);
        assertEquals(1, state.state);
        ArrayList<ModelVideo> found = DownloadManager.getInstance().getDownloads(page);
        // the two token links are one file; the 720p one sorts first
        assertEquals(2, found.size());
        // The quality comes from the label attribute, so the 720p source sorts ahead of the 360p
        // one.
        assertEquals(720, found.get(0).videoQuality);
        // The name comes from the og:title "Local clip", with the space turned into a hyphen.
        assertTrue(found.get(0).getFileName().startsWith("Local-clip"));
        assertTrue(events.stream().anyMatch(e -> e instanceof DownloadEvent && ((DownloadEvent) e).url.equals(page)));
        // Sizes arrive later from separate requests to the server, so the test waits until both
        // read 5000.
        DownloadEngineTest.waitFor(() -> found.get(0).getSize() == 5000 && found.get(1).getSize() == 5000);
        assertEquals(5000, found.get(1).getSize());

        ModelVideo chosen = found.get(0);
        // Starting assigns a positive id and stores a record that findByLink returns.
        DownloadFactory.start(app, chosen);
        assertTrue(chosen.id > 0);
        assertEquals(chosen.getFileName(), RecordDao.findByLink(app, chosen.getDownloadLink()).getFileName());
        // The download fetches the 5000 zero bytes that the server returns for any non-HTML path.
        DownloadEngineTest.waitFor(() -> DownloadEngine.getStatus(chosen.getDownloadLink(), chosen.getFilePath(app)) == -3);
        assertEquals(5000, new File(chosen.getFilePath(app)).length());
    }

    /** From the browser: the icon's prompt has the page read, the icon shows the find, the sheet queues it. */
    @Test
    public void browserFindsTheVideoOfALocalPageAndQueuesIt() throws Exception {
        // A package under this name is registered before BrowserActivity is built, as ProxyTest
        // also does.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.applicationInfo = new ApplicationInfo();
        webView.applicationInfo.packageName = webView.packageName;
        shadowOf(app.getPackageManager()).installPackage(webView);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        String page = base() + "/one.html";
        // Loading only records the URL in Robolectric; the page content is fetched only when the
        // parse service runs.
        activity.getTabManager().getCurrentTab().loadUrl(page);
        ShadowLooper.idleMainLooper();

        // no video known and no known site: the prompt, whose parse button reads the page
        activity.findViewById(R.id.f3).performClick();
        // The latest shown dialog is the prompt opened by the icon tap.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.hs).performClick();
        // Selects the service intent that the prompt's button started.
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> ParseUrlService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        List<Float> shake = new ArrayList<>();
        ((ValueAnimator) ReflectionHelpers.getField(activity, "downloadIconAnimator")).addUpdateListener(a -> shake.add((Float) a.getAnimatedValue()));
        Robolectric.buildIntentService(ParseUrlService.class, started).create().handleIntent();
        DownloadEngineTest.waitFor(() -> events.stream().anyMatch(e -> e instanceof DownloadStateEvent));
        ImageView icon = activity.findViewById(R.id.f3);
        // Drawable dg is the one asserted once a find exists for the shown page.
        assertEquals(R.drawable.dg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // the find shakes the icon
        assertTrue(shake.stream().anyMatch(x -> x != 0));

        // a new tab with a known site's page, nothing found yet: its tap has the page read with the usual
        // user agent, and the files are named after the page title
        String known = base() + "/vimeo.com/one.html";
        // The path carries the site name after the loopback host and still ends in /one.html, so
        // the server returns the single-source page.
        activity.newTab(known, true);
        ShadowLooper.idleMainLooper();
        // Drawable df is the one asserted while the shown page has no find.
        assertEquals(R.drawable.df, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The title is set before the tap, so the found file names start with "Local-page".
        activity.getTabManager().getCurrentTab().tabInfo.title = "Local page";
        icon.performClick();
        List<Intent> all = shadowOf(app).getAllStartedServices();
        // The newest started intent is the one this tap produced.
        Robolectric.buildIntentService(ParseUrlService.class, all.get(all.size() - 1)).create().handleIntent();
        assertTrue(userAgent, userAgent.startsWith("okhttp"));
        assertTrue(DownloadManager.getInstance().getDownloads(known).get(0).getFileName().startsWith("Local-page"));
        // the icon follows the shown page: a page without finds in this tab, then the first tab again
        shadowOf(activity.getTabManager().getCurrentTab().getWebView()).performSuccessfulPageLoadClientCallbacks();
        activity.getTabManager().getCurrentTab().loadUrl(base() + "/none.html");
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.df, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Tab 0 still shows one.html, whose find is known, so the icon turns back to dg.
        activity.onTabClicked(0);
        assertEquals(R.drawable.dg, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // now the icon opens the list of found videos; its button queues the one found
        icon.performClick();
        ShadowLooper.idleMainLooper();
        // reduce keeps the last match, the newest BottomSheetFragment the tap added.
        BottomSheetFragment sheet = (BottomSheetFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetFragment).reduce((x, y) -> y).get();
        sheet.getDialog().findViewById(R.id.ez).performClick();
        ShadowLooper.idleMainLooper();
        ModelVideo queued = DownloadManager.getInstance().getDownloads(page).get(0);
        // Queueing from the sheet marks the found entry hidden, and its record can be looked up by
        // link.
        assertTrue(queued.hidden);
        assertEquals(queued.getFileName(), RecordDao.findByLink(app, queued.getDownloadLink()).getFileName());
        DownloadEngineTest.waitFor(() -> DownloadEngine.getStatus(queued.getDownloadLink(), queued.getFilePath(app)) == -3);
        assertEquals(5000, new File(queued.getFilePath(app)).length());
        // The size is filled in separately from the download, so it is awaited as well.
        DownloadEngineTest.waitFor(() -> queued.getSize() == 5000);
    }

    @Test
    public void directMp4LinkOpenedAsThePageIsFound() throws Exception {
        // The query after the "?" is expected to be dropped from the download link.
        String link = base() + "/fapteentube.com/direct.mp4?start=0";
        // Called directly, without a browser, as if a page had just loaded at that link.
        new VideoSniffer().onPageLoaded(app, link, "Direct", "");
        ArrayList<ModelVideo> found = DownloadManager.getInstance().getDownloads(link);
        assertEquals(1, found.size());
        // the query is cut off at the "?" itself, keeping the whole name
        assertEquals(base() + "/fapteentube.com/direct.mp4", found.get(0).getDownloadLink());
        assertEquals(2, found.get(0).fileType);
        DownloadEngineTest.waitFor(() -> found.get(0).getSize() == 5000);
    }

    @Test
    public void unknownSiteIsNotSupportedWhileTheHostConfigIsUnread() {
        // The loopback page is rejected while the public host URL is accepted, both from the
        // built-in check alone.
        assertFalse(VideoSiteParser.isSupportedVideoUrl(app, base() + "/watch.html"));
        assertTrue(VideoSiteParser.isSupportedVideoUrl(app, "https://vimeo.com/123"));
    }
}
