/*
 * Robolectric tests that drive KioskMethodHandler through a real MainActivity and wait for each
 * reply. Shadows supply the Wi-Fi scan results, launcher entries, overlay settings, network
 * callbacks and running processes. ClearingDevicePolicyManager answers app data clears. An HTTP
 * server on a local free port answers the HTTP calls. Each test sets up this state, makes one or
 * more calls, and checks either the reply's value or its error code and message.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.symflo.playtab.ClearingDevicePolicyManager;
import com.symflo.playtab.MainActivity;
import com.symflo.playtab.Reply;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClearingDevicePolicyManager.class)
public class KioskMethodHandlerTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup runs onCreate, so methodHandler exists, and the AppOpsRunnable thread has started,
        // before every test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Reply call(String method, Map<String, Object> arguments) throws InterruptedException {
        // Sends a single method call and waits for its reply, with 5000 as the limit passed to
        // await.
        return Reply.send(activity, method, arguments).await(5000);
    }

    /**
     * Only SSID, level and capabilities are filled in, and the other ScanResult fields keep their
     * defaults.
     */
    private static ScanResult scan(String ssid, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.capabilities = capabilities;
        return result;
    }

    /**
     * The label is taken from nonLocalizedLabel, so no resources are needed, and flags lets a test
     * mark the app as a system app.
     */
    private static ResolveInfo launcherEntry(String packageName, String label, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.flags = flags;
        info.nonLocalizedLabel = label;
        return info;
    }

    private static ActivityManager.RunningAppProcessInfo process(String name) {
        // A running process with the given name, pid 1 and no package list.
        return new ActivityManager.RunningAppProcessInfo(name, 1, null);
    }

    @Test
    public void scanWifiNetworksKeepsFirstOfEachNamedNetworkStrongestFirst() throws Exception {
        // There are four results: quoted Home at -70 with WPA2, open Cafe at -40, Home at -30 with
        // null capabilities, and one with an empty SSID.
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(List.of(
                scan("\"Home\"", -70, "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", -40, "[ESS]"), scan("Home", -30, null), scan("", -20, null)));
        // The reply drops the empty SSID and strips the quotes. It keeps the first Home even
        // though the later one is stronger, and marks it secure from its WPA2 capabilities. Cafe
        // at -40 is sorted before Home at -70.
        assertEquals(List.of(Map.of("ssid", "Cafe", "rssi", -40, "secure", false), Map.of("ssid", "Home", "rssi", -70, "secure", true)),
                call("scanWifiNetworks", Map.of()).value);
    }

    @Test
    public void getLauncherAppsListsOtherLaunchableAppsByLabel() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // There are four entries: b labelled beta, a labelled Alpha, a second entry for a labelled
        // Again, and a system app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, List.of(
                launcherEntry("com.example.b", "beta", 0), launcherEntry("com.example.a", "Alpha", 0),
                launcherEntry("com.example.a", "Again", 0), launcherEntry("com.example.service", "Service", ApplicationInfo.FLAG_SYSTEM)));
        List<Map<String, Object>> apps = (List<Map<String, Object>>) call("getLauncherApps", Map.of()).value;
        List<String> labels = new ArrayList<>();
        for (Map<String, Object> app : apps) {
            labels.add(app.get("packageName") + "=" + app.get("label"));
        }
        // Each package appears once, under its first label. The FLAG_SYSTEM entry is left out, and
        // the list is sorted by label, with Alpha before beta.
        assertEquals(List.of("com.example.a=Alpha", "com.example.b=beta"), labels);
        byte[] png = Base64.decode((String) apps.get(0).get("icon"), Base64.NO_WRAP);
        // Bytes 1 to 3 of any PNG file's signature spell PNG, so this shows that the icon is PNG
        // data.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void grantOverlayPermissionNeedsAppopsAndTheSystemsConsent() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The first two calls show that the reply follows canDrawOverlays, giving true and then
        // false.
        assertEquals(true, call("grantOverlayPermission", Map.of()).value);
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, call("grantOverlayPermission", Map.of()).value);
        ShadowSettings.setCanDrawOverlays(true);
        File denied = new File("target/appops-denied");
        denied.createNewFile();
        try {
            // With the file target/appops-denied present, the reply is false even though
            // canDrawOverlays is true again.
            assertEquals(false, call("grantOverlayPermission", Map.of()).value);
        } finally {
            // The file is deleted in finally so later tests find it absent even if the assertion
            // failed.
            denied.delete();
        }
    }

    @Test
    public void httpCallsReachTheServerAndReplyStatusAndBody() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server echoes the request method, the Content-Type header and the body, and answers
        // 404 for /missing and 200 for any other path.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A GET sends no Content-Type, so the header shows as null, and the body is empty.
            // timeout is optional, since the next call leaves it out.
            assertEquals(Map.of("statusCode", 200, "body", "GET null "), call("httpGetViaEsp32", Map.of("url", base + "/led", "timeout", 2000)).value);
            // A 404 still arrives as a normal reply with statusCode 404 rather than as an error.
            assertEquals(Map.of("statusCode", 404, "body", "GET null "), call("httpGetViaEsp32", Map.of("url", base + "/missing")).value);
            // A POST sends the body with Content-Type application/json.
            assertEquals(Map.of("statusCode", 200, "body", "POST application/json {\"on\":true}"),
                    call("httpPostViaEsp32", Map.of("url", base + "/led", "body", "{\"on\":true}")).value);
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, a failed connection to port 1 replies with the HTTP_ERROR
        // code.
        assertEquals("HTTP_ERROR", call("httpGetViaEsp32", Map.of("url", "http://127.0.0.1:1/", "timeout", 2000)).code);
    }

    @Test
    public void httpCallsWithoutUrlReplyInvalidArgument() throws Exception {
        // A POST with no url is answered with the INVALID_ARGUMENT error instead of a request.
        Reply reply = call("httpPostViaEsp32", Map.of("body", "{}"));
        assertEquals("INVALID_ARGUMENT", reply.code);
        assertEquals("url is required", reply.message);
    }

    @Test
    public void connectToEsp32ApBindsTheNetworkWhenAvailable() throws Exception {
        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        // send returns before the answer arrives, so the test can fire the registered network
        // callback by hand.
        Reply reply = Reply.send(activity, "connectToEsp32Ap", Map.of("ssid", "ESP32", "password", "12345678"));
        Network network = ShadowNetwork.newInstance(7);
        // onAvailable with network 7 makes the reply true, stores that network in boundNetwork,
        // and binds the process to it.
        shadowOf(connectivityManager).getNetworkCallbacks().iterator().next().onAvailable(network);
        assertEquals(true, reply.await(1000).value);
        assertSame(network, activity.methodHandler.boundNetwork);
        assertSame(network, connectivityManager.getBoundNetworkForProcess());
    }

    @Test
    public void connectWifiRepliesFalseWhenUnavailableAndErrorForABadRequest() throws Exception {
        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        Reply reply = Reply.send(activity, "connectWifi", Map.of("ssid", "Home", "password", "12345678"));
        // onUnavailable makes the reply false and leaves boundNetwork null.
        shadowOf(connectivityManager).getNetworkCallbacks().iterator().next().onUnavailable();
        assertEquals(false, reply.await(1000).value);
        assertNull(activity.methodHandler.boundNetwork);
        // A call with no ssid fails while building the request, and replies ESP32_AP_ERROR even
        // for connectWifi.
        assertEquals("ESP32_AP_ERROR", call("connectWifi", Map.of("password", "12345678")).code);
    }

    @Test
    public void clearRecentAppsKillsOthersButSparesThisAppAndSystemUi() throws Exception {
        ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
        // The processes are a game, this app, system and system UI, in that order.
        shadowOf(activityManager).setProcesses(List.of(process("com.example.game"), process(activity.getPackageName()), process("system"), process("com.android.systemui")));
        assertEquals(true, call("clearRecentApps", Map.of()).value);
        // The last package killed is the game, so the three processes listed after it were not
        // killed.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void killBackgroundProcessesWithoutForceSparesOnlySystemUi() throws Exception {
        ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
        // The processes are a game, the phone process and system UI.
        shadowOf(activityManager).setProcesses(List.of(process("com.example.game"), process("com.android.phone"), process("com.android.systemui")));
        assertEquals(true, call("killBackgroundProcesses", Map.of("force", false)).value);
        // Without force, com.android.phone, listed after the game, is the last one killed, so only
        // system UI is spared.
        assertEquals("com.android.phone", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void clearAppDataOfNoPackagesRepliesTrue() throws Exception {
        // An empty list gets true at once, with no device policy calls made.
        assertEquals(true, call("clearAppData", Map.of("packages", List.of())).value);
    }

    @Test
    public void clearAppDataRepliesTrueOnceEveryPackageReportedEvenAFailure() throws Exception {
        // There are two packages, one of them missing, and the reply is still true once both have
        // reported.
        assertEquals(true, call("clearAppData", Map.of("packages", List.of("com.example.a", "com.example.missing"))).value);
    }

    @Test
    public void requestAudioFocusRepliesGranted() throws Exception {
        // The shadow audio manager grants the focus request, so the reply is true.
        assertEquals(true, call("requestAudioFocus", Map.of()).value);
    }

    @Test
    public void unknownMethodRepliesError() throws Exception {
        // A name that matches no case is answered with the UNKNOWN_METHOD code.
        assertEquals("UNKNOWN_METHOD", call("nope", Map.of()).code);
    }
}
