/*
 * Hooks into HttpClientWrapper's OkHttp client to log connection and call failures under the
 * wrapper's shared logger tag. Connect start and end events pass straight to the base listener.
 */
package app.network

import android.util.Log
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

class HttpEventLogger(val client: HttpClientWrapper) : EventListener() {

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
    }

    override fun connectEnd(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, ioeProtocol: Protocol?,
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, ioeProtocol)
    }

    override fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException,
    ) {
        // OkHttp may try several routes for one call, so a single call can log several connect
        // failures before callFailed.
        Log.e(HttpClientWrapper.logger.tag, "okhttp connectFailed $ioe")
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        Log.e(HttpClientWrapper.logger.tag, "okhttp callFailed $ioe")
        super.callFailed(call, ioe)
    }
}
