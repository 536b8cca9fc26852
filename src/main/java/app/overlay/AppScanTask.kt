package app.overlay

import app.context.DispatchTask
import app.receiver.ScanReceiver
import P1.ResultCallback
import app.tasks.AppOpsGrant

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.wifi.WifiManager
import android.util.Log

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * AppScanTask.  A single Runnable body with three kinds of work, picked
 * by [mode].  Each result is handed back to [callback] on the main thread.
 *
 *   0 — scanWifiNetworks: starts a Wi-Fi scan, waits for the results
 *       and reports the unique, non-empty networks with their signal
 *       level and whether they are secured (WPA or WEP).
 *   1 — lists every package with a launcher entry point, with its label
 *       and its icon encoded as a string.
 *   else — grants SYSTEM_ALERT_WINDOW to this package via `appops`;
 *       failure is silent and only reported as not granted.
 *
 * @property host KioskMethodHandler reference (Activity, mainHandler
 *     and the drawableToBase64 helper).
 * @property callback the result reference forwarded to the main-thread
 *     dispatch
 * @property mode 0 = wifi, 1 = apps, anything else = appops
 */
class AppScanTask(
    @JvmField val host: KioskMethodHandler,
    @JvmField val callback: ResultCallback,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { // Wi-Fi scan
                val activity = host.activity
                try {
                    val wifi = activity.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    // Wait up to 8 s for results once a scan has started.
                    val countDownLatch = CountDownLatch(1)
                    val scanReceiver = ScanReceiver(4, countDownLatch)
                    val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    activity.getApplicationContext().registerReceiver(scanReceiver, filter)
                    // The receiver is registered before the scan starts so that a results
                    // broadcast arriving right after startScan() is still caught.
                    val startResult = wifi.startScan()
                    Log.d("PlayTab", "scanWifiNetworks: startScan()=$startResult")
                    if (startResult) {
                        // When startScan() returns false there is no wait, and scanResults below
                        // returns whatever results the system already holds.
                        countDownLatch.await(
                            8L,
                            TimeUnit.SECONDS,
                        )
                    }
                    // A failed unregister is ignored so that the results are still read and
                    // reported.
                    try {
                        activity.getApplicationContext().unregisterReceiver(scanReceiver)
                    } catch (ignored: Exception) {
                    }
                    val results = wifi.scanResults
                    Log.d("PlayTab", "scanWifiNetworks: ${results.size} raw results")
                    val networks = results.mapTo(ArrayList<Map<String, Any>>(results.size)) { r ->
                        var ssid = r.SSID ?: ""
                        // SSIDs may be reported wrapped in double quotes
                        if (ssid.length >= 2 && ssid.startsWith('"') && ssid.endsWith('"')) {
                            // "\"Home\"" becomes "Home". The length check means a lone quote
                            // character is never treated as a wrapped value.
                            ssid = ssid.substring(1, ssid.length - 1)
                        }
                        val cap = r.capabilities
                        // Null capabilities count as open. "[WPA2-PSK-CCMP][ESS]" counts as
                        // secured.
                        val secured = (cap != null
                            && (cap.contains("WPA") || cap.contains("WEP")))
                        mapOf("ssid" to ssid, "rssi" to r.level, "secure" to secured)
                    }
                    val nonEmpty = ArrayList<Map<String, Any>>()
                    for (n in networks) {
                        // Entries with a null or empty SSID are dropped, since they would only
                        // show as blank names.
                        if ((n["ssid"] as String).isNotEmpty()) nonEmpty.add(n)
                    }
                    val uniqueList = ArrayList<Map<String, Any>>()
                    val seen = HashSet<Any?>()
                    for (n in nonEmpty) {
                        // HashSet.add returns false for a repeated SSID, so only the first entry
                        // in scan order is kept. Sorting comes afterwards, so the kept entry is
                        // not chosen by signal strength.
                        if (seen.add(n["ssid"])) uniqueList.add(n)
                    }
                    uniqueList.sortWith(
                        Comparator { a, b ->
                            val rssiA = a["rssi"] as Int
                            val rssiB = b["rssi"] as Int
                            // The arguments are swapped to sort by descending RSSI, so -40 comes
                            // before -70.
                            Integer.compare(rssiB, rssiA)
                        },
                    )
                    Log.d("PlayTab", "scanWifiNetworks: ${uniqueList.size} unique networks")
                    activity.runOnUiThread(DispatchTask(13, callback, uniqueList))
                } catch (e: Exception) {
                    Log.e("PlayTab", "scanWifiNetworks failed: ${e.message}", e)
                    activity.runOnUiThread(ErrorReporter(callback, e, 4))
                }
            }
            1 -> { // launcher apps
                val activity = host.activity
                val mainHandler = host.mainHandler
                try {
                    val pm = activity.getPackageManager()
                    val mainIntent = Intent(Intent.ACTION_MAIN, null)
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // Query ALL apps that have a launcher entry point
                    val activities = pm.queryIntentActivities(mainIntent, 0)
                    val appList = ArrayList<Map<String, Any>>()
                    val seenPackages = LinkedHashSet<String>()
                    for (resolveInfo in activities) {
                        val packageName = resolveInfo.activityInfo.packageName
                        // This app is never listed.
                        if (packageName == activity.getPackageName()) continue
                        // A package with several launcher activities appears once. The first
                        // resolved activity supplies its label and icon.
                        if (packageName in seenPackages) continue
                        seenPackages.add(packageName)
                        val isSystem =
                            (resolveInfo.activityInfo.applicationInfo.flags
                                and ApplicationInfo.FLAG_SYSTEM) != 0
                        val isUpdatedSystem =
                            (resolveInfo.activityInfo.applicationInfo.flags
                                and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                        val hasLaunchIntent =
                            pm.getLaunchIntentForPackage(packageName) != null
                        // Skip non-launchable system services
                        if (isSystem && !isUpdatedSystem && !hasLaunchIntent) continue
                        val label = resolveInfo.loadLabel(pm).toString()
                        val icon = resolveInfo.loadIcon(pm)
                        val base64Icon = KioskMethodHandler.drawableToBase64(icon)
                        val appData = mapOf("packageName" to packageName, "label" to label, "icon" to base64Icon)
                        appList.add(appData)
                    }
                    // Lists of zero or one entries are already in order.
                    if (appList.size > 1) {
                        val cmp = Comparator<Map<String, Any>> { a, b ->
                            val labelA = (a["label"] as String).lowercase()
                            val labelB = (b["label"] as String).lowercase()
                            labelA.compareTo(labelB)
                        }
                        Collections.sort(appList, cmp)
                    }
                    mainHandler.post(DispatchTask(11, callback, appList))
                } catch (e: Exception) {
                    mainHandler.post(ErrorReporter(callback, e, 2))
                }
            }
            else -> { // overlay permission via appops
                // waitFor() blocks this worker thread until appops exits. The result is posted
                // only after that, and only exit code 0 counts as granted.
                val overlayOk = try {
                    val packageName = host.activity.packageName
                    Runtime.getRuntime()
                        .exec(arrayOf("appops", "set", packageName, "SYSTEM_ALERT_WINDOW", "allow"))
                        .waitFor() == 0
                } catch (e: Exception) {
                    false
                }
                host.mainHandler.post(AppOpsGrant(overlayOk, callback, host, 2))
            }
        }
    }
}
