/*
 * Runs one HTTP GET or POST described by a RequestParams map on whatever thread executes it, then
 * hands the outcome to a ResultCallback on the activity's UI thread. run picks the path from mode:
 * 0 means GET and any other value means POST. Both paths read the url from the request and open
 * the connection through bridge.boundNetwork when it is non-null, or through default routing
 * otherwise. A finished request posts a ResponseSender, an empty url posts a CallbackRunnable, and
 * any exception disconnects and posts an ErrorReporter.
 */
package app.overlay

import android.util.Log

import java.net.HttpURLConnection
import java.net.URL

import messaging.RequestParams
import P1.ResultCallback
import callbacks.CallbackRunnable

private const val TAG = "PlayTab"

/**
 * Background task for ESP32 HTTP operations.
 * Runs a GET (mode 0) or a POST over the ESP32 network when one is bound, else over the default network.
 */
class Esp32HttpTask(
    val request: RequestParams,
    val bridge: KioskMethodHandler,
    val callback: ResultCallback,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> executeHttpGet()
            else -> executeHttpPost()
        }
    }

    private fun executeHttpGet() {
        val activity = bridge.activity
        var conn: HttpURLConnection? = null
        try {
            // A missing url becomes "" so the empty check catches it, while a non-String value
            // throws ClassCastException into the catch.
            val urlStr = request["url"] as String? ?: ""
            // The one value sets both the connect and the read timeout, and defaults to 20000 ms
            // when absent.
            val timeoutMs = (request["timeout"] as Int?) ?: 20000

            if (urlStr.isEmpty()) {
                activity.runOnUiThread(CallbackRunnable(callback, 3))
                return
            }

            // When this is null no network is bound, so the request goes over default routing and
            // is only logged as a warning.
            val esp32Net = bridge.boundNetwork
            Log.d(TAG, "httpGetViaEsp32: $urlStr (network=$esp32Net, bound=${esp32Net != null})")
            if (esp32Net == null) {
                Log.w(TAG, "WARNING: esp32Network is null, HTTP will use default network!")
            }

            val url = URL(urlStr)
            conn =
                if (esp32Net != null) {
                    esp32Net.openConnection(url) as HttpURLConnection
                } else {
                    url.openConnection() as HttpURLConnection
                }

            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.requestMethod = "GET"

            // Reading responseCode sends the request and blocks until a status arrives or the
            // timeout expires.
            val status = conn.responseCode
            val responseBody =
                if (status == 200) {
                    conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } else {
                    conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText() ?: ""
                }

            conn.disconnect()

            // The GET path passes 0 as the last argument and the POST path passes 1.
            activity.runOnUiThread(ResponseSender(callback, status, responseBody, 0))
        } catch (ex: Exception) {
            Log.e(TAG, "httpGetViaEsp32 failed: ${ex.message}", ex)
            // conn is still null when URL parsing or opening failed, so the ?. call skips
            // disconnect.
            conn?.disconnect()
            activity.runOnUiThread(ErrorReporter(callback, ex, 0))
        }
    }

    private fun executeHttpPost() {
        val activity = bridge.activity
        var conn: HttpURLConnection? = null
        try {
            val urlStr = request["url"] as String? ?: ""
            val body = request["body"] as String? ?: ""

            if (urlStr.isEmpty()) {
                activity.runOnUiThread(CallbackRunnable(callback, 4))
                return
            }

            val esp32Net = bridge.boundNetwork
            val url = URL(urlStr)
            conn =
                if (esp32Net != null) {
                    esp32Net.openConnection(url) as HttpURLConnection
                } else {
                    url.openConnection() as HttpURLConnection
                }

            // POST always uses 10000 ms for both timeouts and ignores any timeout in the request.
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            // doOutput must be set before outputStream is requested.
            conn.doOutput = true

            val outputStream = conn.outputStream
            outputStream.write(body.toByteArray(Charsets.UTF_8))

            // Asking for the status ends the write and sends the request.
            val status = conn.responseCode
            val responseBody =
                if (status == 200) {
                    conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } else {
                    conn.errorStream?.bufferedReader(Charsets.UTF_8)?.readText() ?: ""
                }

            conn.disconnect()

            activity.runOnUiThread(ResponseSender(callback, status, responseBody, 1))
        } catch (ex: Exception) {
            Log.e(TAG, "httpPostViaEsp32 failed: ${ex.message}", ex)
            conn?.disconnect()
            activity.runOnUiThread(ErrorReporter(callback, ex, 1))
        }
    }
}
