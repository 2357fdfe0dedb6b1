package httpclient

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Shares one connection pool between the HTTP clients it builds.
 */
object HttpClientManager {
    
    private const val TAG = "PKHttpClientManager"
    
    @JvmField
    val connectionPool: ConnectionPool
    
    init {
        connectionPool = ConnectionPool(5, 10, TimeUnit.MINUTES)
    }
    
    /**
     * Create an OkHttpClient.Builder configured with our connection pool
     */
    @JvmStatic
    fun createClient(): OkHttpClient.Builder {
        // Every call returns a new builder, but all clients built from it share one connection
        // pool. Only HTTP/1.1 is offered, and connect and read each time out after 8 seconds.
        return OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .retryOnConnectionFailure(true)
            .connectTimeout(8_000, TimeUnit.MILLISECONDS)
            .readTimeout(8_000, TimeUnit.MILLISECONDS)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
    }

}
