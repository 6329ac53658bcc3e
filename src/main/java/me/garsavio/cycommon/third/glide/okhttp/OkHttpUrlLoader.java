package me.garsavio.cycommon.third.glide.okhttp;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads Glide's network images with OkHttp 3.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mClient;

    public OkHttpUrlLoader(@NonNull Call.Factory client) {
        mClient = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        return new LoadData<>(model, new Fetcher(mClient, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final Call.Factory mClient;
        private final GlideUrl mUrl;
        private volatile Call mCall;
        private ResponseBody mBody;

        Fetcher(Call.Factory client, GlideUrl url) {
            mClient = client;
            mUrl = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            mCall = mClient.newCall(builder.build());
            try {
                Response response = mCall.execute();
                mBody = response.body();
                if (!response.isSuccessful() || mBody == null) {
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    return;
                }
                callback.onDataReady(mBody.byteStream());
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public void cancel() {
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile Call.Factory sClient;
        private final Call.Factory mClient;

        public Factory() {
            if (sClient == null) {
                synchronized (Factory.class) {
                    if (sClient == null) {
                        sClient = new OkHttpClient();
                    }
                }
            }
            mClient = sClient;
        }

        public Factory(@NonNull Call.Factory client) {
            mClient = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(mClient);
        }

        @Override
        public void teardown() {
        }
    }
}
