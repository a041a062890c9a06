/*
 * Maps a response body whose reported length is zero to null and hands every other body to the
 * next converter Retrofit would choose.
 */
package cz.alvivel.ivysilani.shared.networking

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ) = Converter<ResponseBody, Any?> { body ->
        if (body.contentLength() == 0L) {
            // Only an exact zero gives null; an unknown length, which OkHttp reports as -1, still
            // goes to conversion.
            null
        } else {
            // Passing this factory as skipPast makes Retrofit search only factories registered
            // after it, so it never calls itself.
            retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
                .convert(body)
        }
    }
}
