/*
 * Keeps one lazily built Retrofit and rebuilds it when the configured base URL no longer matches,
 * so each caller gets a client for the setting read at that call.
 */
package app.di2;

import config.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit every API of the app is created from (CardScreenUtils.createApi), with OkHttp
 * and Gson on the base URL that config.ApiConfig holds.
 */
public final class RetrofitBuilder {

    public static final RetrofitBuilder INSTANCE = new RetrofitBuilder();

    private Retrofit retrofit;

    private RetrofitBuilder() {}

    /**
     * Built on first use, and built again when the base URL setting has changed since.
     */
    public synchronized Retrofit getRetrofit() {
        // Read inside the lock, so the check and the rebuild act on one value of the setting.
        String baseUrl = ApiConfig.INSTANCE.getBaseUrl();
        // The cached client's base URL is compared as text. Retrofit requires a base URL whose
        // path ends in '/', and otherwise the builder throws IllegalArgumentException.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        }
        return retrofit;
    }
}
