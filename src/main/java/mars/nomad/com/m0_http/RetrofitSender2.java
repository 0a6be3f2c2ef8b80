package mars.nomad.com.m0_http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import mars.nomad.com.l0_base.Logger.ErrorController;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Builds the API endpoints: the base server (with or without the session token) and the file server.
public class RetrofitSender2 {

    /**
     * Set by setBaseApplcationContext. Endpoints created before that call get no server address.
     */
    public static String BASE_URL = "";
    public static String URL_IMG_BASE = "";
    public static String TOKEN = "";

    /**
     * newBuilder below shares this client's connection pool and dispatcher.
     */
    private static final OkHttpClient clientNoToken = new OkHttpClient();

    // The session token is read at request time, so a token set after login applies to every later call.
    private static final OkHttpClient clientWithToken = clientNoToken.newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    if (TOKEN != null) {
                        // header() replaces any Authorization header already on the request. The
                        // token is sent as it is, with no prefix.
                        builder.header("Authorization", TOKEN);
                    }
                    return chain.proceed(builder.build());
                }
            })
            .build();

    // Reads the server address from the app's string resource "server_url".
    public static void setBaseApplcationContext(Context context) {
        try {
            // getIdentifier returns 0 when the resource is missing. getString then throws, and the
            // previous BASE_URL stays.
            int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
            BASE_URL = context.getResources().getString(id);
            // For example, server_url "S" gives the file base "S/file/".
            URL_IMG_BASE = BASE_URL + "/file/";
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public static <T> T initAndGetBaseEndPoint(Class<T> service) {
        // Retrofit requires a base URL ending in "/". Each call builds a new Retrofit instance.
        return create(BASE_URL + "/", clientWithToken, service);
    }

    public static <T> T initAndGetBaseEndPointNoToken(Class<T> service) {
        return create(BASE_URL + "/", clientNoToken, service);
    }

    public static <T> T initAndGetFileEndPoint(Class<T> service) {
        return create(URL_IMG_BASE, clientWithToken, service);
    }

    private static <T> T create(String baseUrl, OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post) // replies reach the callers on the main thread
                .build()
                .create(service);
    }
}
