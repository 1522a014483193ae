/*
 * OkHttp interceptor that passes each request on unchanged and returns the response from the rest
 * of the chain as it is.
 */
package app.dialog.rx.intercept;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class PassthroughInterceptor implements Interceptor {

  public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

  @NotNull @Override public Response intercept(@NotNull Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }
}
