/*
 * Shows a list of ad URLs as pager pages. URLs ending in ".gif" get a GifTextureView that is
 * filled in the background, and every other URL goes to a WebImageView that loads it itself. Each
 * GIF is downloaded by a GifDownloadTask on one shared background thread, which reads the whole
 * response into a direct ByteBuffer sized from Content-Length. When the task finishes, its done()
 * hands the bytes to the view if that view is still reachable. Tasks hold their view only weakly,
 * so a removed page's view can be collected while its download is still queued.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.ToastManager;

import pl.droidsonroids.gif.GifTextureView;
import pl.droidsonroids.gif.InputSource;

public class AdGifPagerAdapter extends PagerAdapter {

    /**
     * A single-thread executor, so GIF downloads run one at a time in the order their pages were
     * instantiated.
     */
    private ExecutorService executorService;
    private ArrayList<String> mAds;
    private Context mContext;

    public AdGifPagerAdapter(Context context, ArrayList<String> ads) {
        super();
        mContext = context;
        mAds = ads;
        executorService = Executors.newSingleThreadExecutor();
    }

    @Override public int getCount() {
        return mAds.size();
    }

    /**
     * The returned object is the page view itself; isViewFromObject relies on that identity.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
        String ad = mAds.get(position);
        if (isGif(ad)) {
            GifTextureView gifTextureView = new GifTextureView(mContext);
            downloadGif(gifTextureView, ad);
            container.addView(gifTextureView);
            return gifTextureView;
        } else {
            WebImageView picView = new WebImageView(mContext);
            picView.setImageURL(ad, mContext);
            container.addView(picView);
            return picView;
        }
    }

    private void downloadGif(GifTextureView gifTextureView, String ad) {
        executorService.submit(new GifDownloadTask(gifTextureView, ad));
    }

    /**
     * A case-sensitive suffix test. For example, "a.GIF" or "a.gif?x=1" is not treated as a GIF
     * and goes to WebImageView.
     */
    private boolean isGif(String ad) {
        return ad.endsWith(".gif");
    }

    /**
     * Only detaches the view; a download already submitted for it keeps running, and its done()
     * still finds the view if nothing else has released it.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * FutureTask calls done() once the callable finishes, whether it returns, throws or is
     * cancelled, so done() is where the result is applied.
     */
    private static class GifDownloadTask extends FutureTask<ByteBuffer> {
        private WeakReference<GifTextureView> viewRef;

        GifDownloadTask(final GifTextureView view, final String url) {
            super(new Callable<ByteBuffer>() {
                @Override
                public ByteBuffer call() throws Exception {
                    return downloadBytes();
                }

                public ByteBuffer downloadBytes() throws Exception {
                    URLConnection urlConnection = new URL(url).openConnection();
                    urlConnection.connect();
                    int contentLength = urlConnection.getContentLength();
                    // getContentLength returns -1 when the header is absent; the buffer must be
                    // allocated at its final size up front, so such responses are rejected.
                    if (contentLength < 0) {
                        throw new IOException("Content-Length not present");
                    }
                    // A direct buffer, because it is later wrapped in
                    // InputSource.DirectByteBufferSource.
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(contentLength);
                    ReadableByteChannel src = Channels.newChannel(urlConnection.getInputStream());
                    try {
                        // A channel read may fill only part of the buffer, so reading repeats
                        // until exactly contentLength bytes have arrived; a stream that ends early
                        // fails the task.
                        while (byteBuffer.remaining() > 0) {
                            if (src.read(byteBuffer) < 0) {
                                throw new IOException("Unexpected end of stream");
                            }
                        }
                    } finally {
                        src.close();
                    }
                    return byteBuffer;
                }
            });
            viewRef = new WeakReference<>(view);
        }

        @Override protected void done() {
            GifTextureView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.isHardwareAccelerated()) {
                try {
                    // get() does not block here because done() runs after completion; a failed
                    // download surfaces as ExecutionException and leaves the view without a
                    // source.
                    view.setInputSource(new InputSource.DirectByteBufferSource(get()));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    // DO Nothing.
                }
            } else {
                // A TextureView draws only in a hardware-accelerated window, so here the
                // downloaded bytes are dropped and the user is asked to enable it instead.
                ToastManager.getInstance(view.getContext()).showToast("please enable HardwareAccelerated!!!");
            }
        }
    }

}
