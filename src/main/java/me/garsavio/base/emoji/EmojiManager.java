package me.garsavio.base.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;



import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.garsavio.base.image.ImageLoader;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

/**
 * The emoji set sent by the daily request (garsavio_emoji: text code to picture URL). Gives the
 * picker its pages and turns the codes in a text into pictures once these are loaded; a code
 * whose picture is not loaded stays as text.
 */
public class EmojiManager {

    /** 3 rows of 7 icons a page. */
    private static final int PAGE_SIZE = 21;

    private static EmojiManager sInstance;

    private final Map<String, String> mEmojis = new LinkedHashMap<String, String>();
    private final Map<String, Bitmap> mBitmaps = new ConcurrentHashMap<String, Bitmap>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized EmojiManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiManager();
        }
        return sInstance;
    }

    /**
     * Reads the emoji list of the cached daily request and loads the pictures not loaded yet.
     */
    public synchronized void initEmojiData() {
        DailyRequestData data = DailyRequestManager.getInstance().getCacheLocalData();
        ArrayList<Pair<String, String>> list = data == null ? null : data.getGarsavioEmoji();
        if (list == null) {
            return;
        }
        for (Pair<String, String> emoji : list) {
            if (!TextUtils.isEmpty(emoji.first) && !TextUtils.isEmpty(emoji.second)) {
                mEmojis.put(emoji.first, emoji.second);
            }
        }
        for (final String url : new ArrayList<String>(mEmojis.values())) {
            if (!mBitmaps.containsKey(url)) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageLoader.download(url);
                        if (bitmap != null) {
                            mBitmaps.put(url, bitmap);
                        }
                    }
                });
            }
        }
    }

    public synchronized List<List<EmojiIcon>> getEmojiPageLists() {
        List<List<EmojiIcon>> pages = new ArrayList<List<EmojiIcon>>();
        List<EmojiIcon> page = null;
        for (Map.Entry<String, String> entry : mEmojis.entrySet()) {
            if (page == null || page.size() == PAGE_SIZE) {
                page = new ArrayList<EmojiIcon>();
                pages.add(page);
            }
            page.add(new EmojiIcon(entry.getKey(), entry.getValue()));
        }
        return pages;
    }

    /**
     * The code of one emoji, drawn as its picture when that is loaded.
     */
    public SpannableString addIcon(Context context, String url, String unicode) {
        SpannableString spannable = new SpannableString(unicode);
        Bitmap bitmap = url == null ? null : mBitmaps.get(url);
        if (bitmap != null) {
            spannable.setSpan(new VerticalImageSpan(context, bitmap), 0, unicode.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The text with each emoji code in it drawn as its picture.
     */
    public synchronized SpannableString getExpressionString(Context context, CharSequence content) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(content)) {
            return spannable;
        }
        String text = content.toString();
        for (Map.Entry<String, String> entry : mEmojis.entrySet()) {
            Bitmap bitmap = mBitmaps.get(entry.getValue());
            if (bitmap == null) {
                continue;
            }
            String code = entry.getKey();
            int start = text.indexOf(code);
            while (start >= 0) {
                spannable.setSpan(new VerticalImageSpan(context, bitmap), start, start + code.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(code, start + code.length());
            }
        }
        return spannable;
    }
}
