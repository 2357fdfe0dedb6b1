package api

import android.content.Context
import callback.RequestCallback
import com.google.gson.FieldNamingPolicy
import converter.ResponseConverterFactory
import de.BuildConfig
import de.BuildType
import f9.y_2
import n8.f0_2
import pe.b0_2
import x.g_2
import java.util.concurrent.TimeUnit

class ApiClient : f0_2 {

    val context: Context?
    constructor(context: Context?) {
        this.context = context
    }

    /**
     * Debug builds call the development host; every other build type calls the production host.
     */
    val baseUrl: String =  when (BuildConfig.buildType) {
        BuildType.Debug -> {
            "https://apidev.service.example/"
        }
        else -> { "https://api.service.example/" }
    }


    val username = ""
    val password = ""

    fun createService(adapter: RequestCallback.Listener?): ApiService {
        val builder = com.google.gson.GsonBuilder()
        // Gson reads and writes only the fields annotated with @Expose.
        builder.excludeFieldsWithoutExposeAnnotation()
        // Property names map to snake case, so userName is sent and read as user_name.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        val gson = builder.create()
        val basicAuthValue = f9.m.a(username, password)
        val httpClientBuilder = y_2.a_2()

        val requestInterceptor = RequestInterceptor(this, basicAuthValue, adapter)
        httpClientBuilder.c.add(requestInterceptor)
        httpClientBuilder.b(40, TimeUnit.SECONDS)
        httpClientBuilder.a(40, TimeUnit.SECONDS)

        // Log full request and response bodies in debug builds only
        if (BuildConfig.buildType == BuildType.Debug) {
            val logging = s9.a_2()
            logging.b_3 = s9.a_2.a_3.BODY
            httpClientBuilder.c.add(logging)
        }

        val httpClient = y_2(httpClientBuilder)
        val builder2 = b0_2.b()
        builder2.d.add(qe.a_2.c(gson))
        builder2.d.add(ResponseConverterFactory())
        builder2.b(this.baseUrl)
        builder2.b = httpClient
        builder2.a(g_2())

        val retrofit: b0_2 = builder2.c()
        // Create an implementation of the API endpoints defined by the service interface.
        return retrofit.b(ApiService::class.java)
    }
}
