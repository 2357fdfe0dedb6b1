package api

import android.content.Context
import app.callbacks.RequestCallback
import app.config.BuildConfig
import app.session.AuthInterceptor
import app.session.ServiceClientBase
import com.google.gson.FieldNamingPolicy
import converter.ResponseConverterFactory
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sc.ServerConfig.BuildType
import settings.CacheManager
import java.util.concurrent.TimeUnit

/**
 * Debug builds call the development host; every other build type calls the production host,
 * unless the api URL setting names one.
 */
class ApiClient(context: Context?) : ServiceClientBase<ApiService>(context, CacheManager.appConfig.apiUrl.ifEmpty {
    when (BuildConfig.buildType) {
        BuildType.Debug -> {
            "https://apidev.service.example/"
        }
        else -> { "https://api.service.example/" }
    }
}) {

    /** The account API, with a callback that sees the status of each response. */
    fun withStatusCallback(callback: RequestCallback?): ApiService = createService(callback)

    override fun createService(adapter: RequestCallback?): ApiService {
        val builder = com.google.gson.GsonBuilder()
        // Gson reads and writes only the fields annotated with @Expose.
        builder.excludeFieldsWithoutExposeAnnotation()
        // Property names map to snake case, so userName is sent and read as user_name.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        val gson = builder.create()
        val basicAuthValue = Credentials.basic(username, password)
        val httpClientBuilder = OkHttpClient.Builder()

        val requestInterceptor = AuthInterceptor(this, basicAuthValue, adapter)
        httpClientBuilder.interceptors().add(requestInterceptor)
        httpClientBuilder.readTimeout(40, TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(40, TimeUnit.SECONDS)

        // Log full request and response bodies in debug builds only
        if (BuildConfig.buildType == BuildType.Debug) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            httpClientBuilder.interceptors().add(logging)
        }

        val httpClient = httpClientBuilder.build()
        val builder2 = Retrofit.Builder()
        builder2.addConverterFactory(ResponseConverterFactory())
        builder2.addConverterFactory(GsonConverterFactory.create(gson))
        builder2.baseUrl(this.baseUrl!!)
        builder2.client(httpClient)
        builder2.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        val retrofit: Retrofit = builder2.build()
        // Create an implementation of the API endpoints defined by the service interface.
        return retrofit.create(ApiService::class.java)
    }
}
