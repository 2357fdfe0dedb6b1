package converter

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Turns an empty response body into null instead of handing it to the next converter, which
 * would fail on it.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return NullOnEmptyBodyConverter(delegate)
    }

    class NullOnEmptyBodyConverter(private val delegate: Converter<ResponseBody, Any>) : Converter<ResponseBody, Any?> {
        override fun convert(body: ResponseBody): Any? =
            if (body.contentLength() == 0L) null else delegate.convert(body)
    }
}
