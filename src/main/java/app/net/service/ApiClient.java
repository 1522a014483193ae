/*
 * Builds one Retrofit client lazily and hands out the same ApiService to every caller. create
 * wires an OkHttp client whose interceptors first stamp the token header and then pass the request
 * through PassthroughInterceptor. Gson handles bodies and RxJava 2 supplies the Observable return
 * types.
 */
package app.net.service;

import java.util.concurrent.TimeUnit;

import app.dialog.rx.intercept.PassthroughInterceptor;
import app.state.LoginHelper;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server's API on ServerConfig's baseUrl; each request carries the login token in the
 * "token" header.
 */
public class ApiClient {

    /**
     * Created on first use and kept for the whole process, so the base URL read at that moment is
     * used from then on.
     */
    private static ApiService service;

    /**
     * synchronized so that two threads racing on the first call still get one instance.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            service = create(ServerConfig.instance.baseUrl).create(ApiService.class);
        }
        return service;
    }

    static Retrofit create(String baseUrl) {
        // 15 s to connect and 30 s to read. The token is fetched for every request, so logging in
        // or out takes effect without rebuilding the client; header() replaces any token header
        // the call already set.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", LoginHelper.getToken()).build()))
                .addInterceptor(new PassthroughInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
