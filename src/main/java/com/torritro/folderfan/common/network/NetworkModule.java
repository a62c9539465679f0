/*
 * Wires the networking stack: it builds the disk cache and Gson, several OkHttpClients each with
 * its own interceptor chain and timeouts, and Retrofit instances bound to base URLs from Config.
 * The Dagger factories in this package call these methods, so a client built here receives its
 * cache and interceptors from them, and a Retrofit receives a client and Gson. Every client
 * started from a fresh OkHttpClient.Builder passes through enableTls12OnPreLollipop before
 * build(), while provideCoordinatesClient and withClient derive copies of objects built elsewhere.
 * It also supplies an RxJava scheduler set and a Retrofit converter for Unit responses.
 */
package com.torritro.folderfan.common.network;

import android.content.Context;
import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torritro.folderfan.api.Config;
import com.torritro.folderfan.common.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public final class NetworkModule {
    /**
     * Single stateless instance; its methods work only from their arguments, Config and the device
     * API level.
     */
    public static final NetworkModule instance = new NetworkModule();

    private NetworkModule() {
    }

    /**
     * Enables TLS 1.2 on API levels 16 to 21.
     */
    private final OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        // The range covers API 16 through 21 inclusive; on 22 and up, and below 16, the builder is
        // returned untouched.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sslContext = SSLContext.getInstance(TLS12SocketFactory.Companion.getTLS_V12());
                Intrinsics.checkExpressionValueIsNotNull(sslContext, "SSLContext.getInstance(TLS12SocketFactory.TLS_V12)");
                // Null arguments make the context use the platform's default key managers, trust
                // managers and random source.
                sslContext.init(null, null, null);
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                Intrinsics.checkExpressionValueIsNotNull(socketFactory, "sc.socketFactory");
                // TLS12SocketFactory wraps the platform factory, and the client then opens its TLS
                // sockets through that wrapper.
                builder.sslSocketFactory((SSLSocketFactory) (new TLS12SocketFactory(socketFactory)));
                ConnectionSpec MODERN_TLS = ConnectionSpec.MODERN_TLS;
                ConnectionSpec.Builder cs = new ConnectionSpec.Builder(MODERN_TLS);
                // Starts from the modern spec but restricts it to TLS 1.2 alone, and this spec is
                // placed first in the list built below.
                cs.tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2});
                ConnectionSpec ct = cs.build();
                Intrinsics.checkExpressionValueIsNotNull(ct, "ConnectionSpec.Builder(C…                 .build()");
                // connectionSpecs replaces OkHttp's default list, so order matters: the TLS 1.2
                // spec first, then the compatible TLS spec, and cleartext last so plain http URLs
                // stay usable.
                List specs = (List) (new ArrayList());
                specs.add(ct);
                ConnectionSpec COMPATIBLE_TLS = ConnectionSpec.COMPATIBLE_TLS;
                Intrinsics.checkExpressionValueIsNotNull(COMPATIBLE_TLS, "ConnectionSpec.COMPATIBLE_TLS");
                specs.add(COMPATIBLE_TLS);
                ConnectionSpec CLEARTEXT = ConnectionSpec.CLEARTEXT;
                Intrinsics.checkExpressionValueIsNotNull(CLEARTEXT, "ConnectionSpec.CLEARTEXT");
                specs.add(CLEARTEXT);
                builder.connectionSpecs(specs);
                Timber.tag("OkHttpTLSCompat").i("Setting TLS v1.2 in device");
            } catch (Exception e) {
                Timber.tag("OkHttpTLSCompat").e((Throwable) e, "Error while setting TLS 1.2");
            }
        }

        return builder;
    }

    public final Cache provideCache(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Responses are stored in a .cache subdirectory of the app cache directory, capped at
        // 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        return new Cache(new File(context.getCacheDir(), ".cache"), (long) 10485760);
    }

    public final OkHttpClient providePlacesApiClient(Cache cache, ApiKeyInterceptor placesApiKeyInterceptor, LanguageQueryInterceptor placesApiLocaleInterceptor) {
        Intrinsics.checkParameterIsNotNull(cache, "cache");
        Intrinsics.checkParameterIsNotNull(placesApiKeyInterceptor, "placesApiKeyInterceptor");
        Intrinsics.checkParameterIsNotNull(placesApiLocaleInterceptor, "placesApiLocaleInterceptor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // Application interceptors run in the order added: the locale interceptor sees the request
        // first, then the key interceptor.
        builder.addInterceptor((Interceptor) placesApiLocaleInterceptor);
        builder.addInterceptor((Interceptor) placesApiKeyInterceptor);
        // Stetho is added as a network interceptor, so it sees requests as they go on the wire,
        // after the cache and the two interceptors above.
        builder.addNetworkInterceptor((Interceptor) (new StethoInterceptor()));
        // Connect and write timeouts are 30 seconds; the read timeout is left at OkHttp's default.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
        OkHttpClient client = this.enableTls12OnPreLollipop(builder).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "enableTls12OnPreLollipop(builder).build()");
        return client;
    }

    public final Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Java field names map to snake_case JSON keys, for example postalCode is read from and
        // written as postal_code.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n          …ES)\n            .create()");
        return gson;
    }

    public final OkHttpClient provideApiClient(Cache cache, EmptyResponseInterceptor nullBodyInterceptor, LanguageInterceptor languageInterceptor) {
        Intrinsics.checkParameterIsNotNull(cache, "cache");
        Intrinsics.checkParameterIsNotNull(nullBodyInterceptor, "nullBodyInterceptor");
        Intrinsics.checkParameterIsNotNull(languageInterceptor, "languageInterceptor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // This order sets the chain: lang is appended first, then the Accept header is set, and
        // nullBodyInterceptor runs last, closest to the network, so it sees each response before
        // the other two.
        builder.addInterceptor((Interceptor) languageInterceptor);
        builder.addInterceptor((Interceptor) AcceptHeaderInterceptor.instance);
        builder.addInterceptor((Interceptor) nullBodyInterceptor);
        Intrinsics.checkExpressionValueIsNotNull(builder, "OkHttpClient.Builder()\n …ptor(nullBodyInterceptor)");
        OkHttpClient client = this.enableTls12OnPreLollipop(builder).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "enableTls12OnPreLollipop…or)\n            ).build()");
        return client;
    }

    /**
     * A plain client with no cache and no interceptors; connect, read and write each get 60
     * seconds, double the other clients' connect and write limits, and it is the only client here
     * that sets a read timeout.
     */
    public final OkHttpClient provideLongTimeoutClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder\n                …out(60, TimeUnit.SECONDS)");
        OkHttpClient client = this.enableTls12OnPreLollipop(builder).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "enableTls12OnPreLollipop…ECONDS)\n        ).build()");
        return client;
    }

    public final OkHttpClient provideCoordinatesClient(OkHttpClient okHttpClient, CoordinatesInterceptor coordinatesInterceptor) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        Intrinsics.checkParameterIsNotNull(coordinatesInterceptor, "coordinatesInterceptor");
        // newBuilder copies the given client's settings and interceptor list and the new
        // interceptor is appended, so it runs after all of the base client's application
        // interceptors; the base client itself is unchanged.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.addInterceptor((Interceptor) coordinatesInterceptor);
        OkHttpClient client = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(client, "okHttpClient.newBuilder(…\n                .build()");
        return client;
    }

    /**
     * Client for the postcode service: it shares the disk cache, authenticates each request
     * through postcodeAuthInterceptor and logs traffic through Stetho.
     */
    public final OkHttpClient providePostcodeClient(Cache cache, BasicAuthInterceptor postcodeAuthInterceptor) {
        Intrinsics.checkParameterIsNotNull(cache, "cache");
        Intrinsics.checkParameterIsNotNull(postcodeAuthInterceptor, "postcodeAuthInterceptor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.addNetworkInterceptor((Interceptor) (new StethoInterceptor()));
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // Added after the Stetho network interceptor in code, but application and network
        // interceptors are kept in separate lists, so the auth interceptor still runs before
        // Stetho sees the request.
        builder.addInterceptor((Interceptor) postcodeAuthInterceptor);
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
        OkHttpClient client = this.enableTls12OnPreLollipop(builder).build();
        Intrinsics.checkExpressionValueIsNotNull(client, "enableTls12OnPreLollipop(builder).build()");
        return client;
    }

    public final Retrofit providePostalCodesRetrofit(Gson gson, OkHttpClient httpClient) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        // HttpUrl.parse returns null for a malformed URL, so an unparsable Config value throws a
        // NullPointerException below.
        HttpUrl baseUrl = HttpUrl.parse(Config.INSTANCE.basePostalCodesUrl());
        if (baseUrl == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Retrofit retrofit = builder.baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory((Converter.Factory) GsonConverterFactory.create(gson)).build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …                 .build()");
        return retrofit;
    }

    public final Retrofit provideRetrofit(Gson gson, OkHttpClient httpClient) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        HttpUrl baseUrl = HttpUrl.parse(Config.INSTANCE.baseUrl());
        if (baseUrl == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Retrofit retrofit = builder.baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory((Converter.Factory) UnitConverterFactory.instance)
                .addConverterFactory((Converter.Factory) GsonConverterFactory.create(gson)).build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …                 .build()");
        return retrofit;
    }

    public final Retrofit providePlacesRetrofit(Gson gson, OkHttpClient httpClient) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        // As in the other Retrofit builders, an unparsable places base URL throws a
        // NullPointerException here.
        HttpUrl baseUrl = HttpUrl.parse(Config.INSTANCE.basePlacesUrl());
        if (baseUrl == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Retrofit retrofit = builder.baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory((Converter.Factory) GsonConverterFactory.create(gson)).build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     …                 .build()");
        return retrofit;
    }

    public final SchedulerProvider provideSchedulers() {
        // Each call returns a new AppSchedulers; it has no state, so separate instances behave
        // identically.
        return (SchedulerProvider) (new NetworkModule.AppSchedulers());
    }

    public final Retrofit withClient(OkHttpClient okHttpClient, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // newBuilder copies base URL, call adapters and converters; only the client is swapped,
        // and the Retrofit passed in keeps its original client.
        Retrofit rebuilt = retrofit.newBuilder().client(okHttpClient).build();
        Intrinsics.checkExpressionValueIsNotNull(rebuilt, "retrofit.newBuilder()\n  …                 .build()");
        return rebuilt;
    }

    /**
     * Handles responses declared as Unit by closing the body.
     */
    public static final class UnitConverterFactory extends Converter.Factory {
        public static final NetworkModule.UnitConverterFactory instance = new NetworkModule.UnitConverterFactory();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(annotations, "annotations");
            Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
            // Only the exact Unit class matches; returning null for every other type tells
            // Retrofit to ask the next converter factory.
            return (Converter) (Intrinsics.areEqual(type, Unit.class) ? NullBodyConverter.instance : null);
        }

        private UnitConverterFactory() {
        }

        private static final class NullBodyConverter implements Converter<ResponseBody, Unit> {
            public static final NetworkModule.UnitConverterFactory.NullBodyConverter instance = new NetworkModule.UnitConverterFactory.NullBodyConverter();

            public void closeBody(ResponseBody value) {
                Intrinsics.checkParameterIsNotNull(value, "value");
                // Closing releases the underlying connection back to OkHttp even though the body
                // is never read.
                value.close();
            }

            @Override
            public Unit convert(ResponseBody value) {
                this.closeBody(value);
                // Unit.INSTANCE is returned so the caller receives a non-null value for a response
                // whose content is ignored.
                return Unit.INSTANCE;
            }

            private NullBodyConverter() {
            }
        }
    }

    /**
     * Binds SchedulerProvider to the standard RxJava computation and io pools and the Android main
     * thread.
     */
    public static final class AppSchedulers implements SchedulerProvider {
        @Override
        public Scheduler computationScheduler() {
            Scheduler scheduler = Schedulers.computation();
            Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.computation()");
            return scheduler;
        }

        @Override
        public Scheduler ioScheduler() {
            Scheduler scheduler = Schedulers.io();
            Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
            return scheduler;
        }

        @Override
        public Scheduler mainThreadScheduler() {
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Intrinsics.checkExpressionValueIsNotNull(scheduler, "AndroidSchedulers.mainThread()");
            return scheduler;
        }

        @Override
        public Scheduler uiScheduler() {
            // The UI and main-thread schedulers are the same Android main-thread scheduler.
            return mainThreadScheduler();
        }

        AppSchedulers() {
        }
    }
}
