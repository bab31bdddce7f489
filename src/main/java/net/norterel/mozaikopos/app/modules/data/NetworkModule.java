/*
 * Builds the HTTP stack for the PosApi service and holds the Koin module that registers it.
 * provideHttpClient and provideApi both go through buildHttpClient, which builds a client from
 * newClientBuilder, so each call yields a new OkHttpClient. buildApi wraps one of these clients in
 * Retrofit, together with the Gson passed in, a fixed base URL and RxJava 2 call adaptation.
 */
package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import app.net.interceptor.AuthInterceptor;
import app.net.interceptor.ResponseInterceptor;
import app.data.remote.api.PosApi;
import app.model.CalendarAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    /**
     * Built once at class load; createdAtStart is false, so none of the definitions are created
     * when Koin starts.
     */
    private static Module module = ModuleDSLKt.module(false, NetworkModuleDefinition.instance);

    public static final OkHttpClient provideHttpClient(Context context) {
        return buildHttpClient(context);
    }

    public static final PosApi provideApi(Context context, Gson gson) {
        return buildApi(context, gson);
    }

    /**
     * Calendar values go through CalendarAdapter; as a hierarchy adapter it also covers
     * GregorianCalendar and other subclasses.
     */
    public static final Gson provideGson() {
        return new GsonBuilder().registerTypeHierarchyAdapter(Calendar.class, new CalendarAdapter()).create();
    }

    private static final OkHttpClient.Builder newClientBuilder(Context context) {
        // The logging interceptor is configured but never added to the client
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each of the connect, read and write timeouts is one minute, so a stalled call fails
        // after 60 seconds in that phase.
        builder.connectTimeout(1L, TimeUnit.MINUTES);
        builder.readTimeout(1L, TimeUnit.MINUTES);
        builder.writeTimeout(1L, TimeUnit.MINUTES);
        // Application interceptors run in the order added: requests pass AuthInterceptor before
        // ResponseInterceptor, and responses come back through them in reverse.
        builder.addInterceptor(new AuthInterceptor());
        builder.addInterceptor(new ResponseInterceptor(context));
        return builder;
    }

    private static final OkHttpClient buildHttpClient(Context context) {
        OkHttpClient client;
        OkHttpClient.Builder builder = newClientBuilder(context);
        if (builder != null) {
            client = builder.build();
        } else {
            client = null;
        }
        // Throws a NullPointerException if no client was built, so callers never receive null.
        Intrinsics.checkNotNull(client);
        return client;
    }

    private static final PosApi buildApi(Context context, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // buildApi makes its own client rather than reusing the OkHttpClient singleton, so PosApi
        // and OkHttpClient consumers hold separate clients with identical settings.
        builder.client(buildHttpClient(context));
        // Retrofit requires the base URL to end with a slash; the relative endpoint paths in
        // PosApi resolve under api/v1/.
        builder.baseUrl("http://localhost:8080/api/v1/");
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Rx calls are subscribed on the io scheduler, so requests run off the calling thread
        // without each caller choosing a scheduler.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        return builder.build().create(PosApi.class);
    }

    public static final Module getModule() {
        return module;
    }
}
