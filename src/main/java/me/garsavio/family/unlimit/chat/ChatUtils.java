/*
 * Static helpers for the chat screens. They format a time-gap label between two microsecond
 * timestamps, build chat storage directories under external storage, derive a conversation id by
 * hashing an ordered pair of user ids, make random 24-character ids, and shrink a picked image to
 * at most 1024 pixels per side as a JPEG. Directory getters chain through checkAndMkdirs, so
 * asking for any directory also creates its parents. getCurrentTimestamp produces the same
 * microsecond unit that haveTimeGap expects.
 */
package me.garsavio.family.unlimit.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.widget.widget.XListView;

public class ChatUtils {

    // Timestamps are in microseconds; dividing by 1000 gives milliseconds.
    public static String haveTimeGap(long preTime, long nowTime) {
        // A crossing of local midnight on nowTime's day gives a date with year. A gap over one
        // hour (3,600,000 ms) gives month-day and time. Anything else gives "". Example: pre at
        // 23:50 yesterday and now at 00:10 today takes the first branch, though only 20 minutes
        // passed.
        preTime /= 1000;
        nowTime /= 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        // Midnight at the start of nowTime's day, in the default time zone.
        GregorianCalendar dayStartCal = new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long dayStart = dayStartCal.getTimeInMillis();
        // The comparison is strict, so a nowTime exactly at midnight falls through to the one-hour
        // check.
        if (nowTime > dayStart && preTime < dayStart) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM-dd HH:mm");
            return sdf.format(new Date(nowTime));
        } else if ((nowTime - preTime) > 60 * 60 * 1000) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(new Date(nowTime));
        } else {
            return "";
        }
    }

    /**
     * Created lazily by getRandomObject and shared by every myUUID call.
     */
    private static Random random;

    public static String getChatFileDir() {
        return checkAndMkdirs(getAppPath() + "files/");
    }

    public static String getChatFilePath(String filename) {
        return getChatFileDir() + filename;
    }

    public static String getSDcardDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * The path is returned unchanged, so callers can create a directory and return its path in one
     * expression. mkdirs also makes any missing parent directories.
     */
    public static String checkAndMkdirs(String dirFilePath) {
        File file = new File(dirFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirFilePath;
    }

    public static String getAppPath() {
        return checkAndMkdirs(getSDcardDir() + "leanchat/");
    }

    public static String getAvatarDir() {
        return checkAndMkdirs(getAppPath() + "avatar/");
    }

    /**
     * Returns everything after the last '/', so "a/b/c.jpg" gives "c.jpg". With no '/',
     * lastIndexOf is -1 and the whole string comes back.
     */
    public static String getObjectIdFromPath(String path) {
        int index = path.lastIndexOf("/");
        return path.substring(index + 1);
    }
    /**
     * Audio files sit in the chat file directory, named by the message's objectId.
     */
    public static String getAudioPath(UnlimitMsg msg) {
        return getChatFileDir() + msg.objectId;
    }

    /**
     * Ordering the ids first makes the result symmetric: (7, 3) and (3, 7) both hash "3:7". The
     * method returns null only if md5 throws.
     */
    public static String getConversationId(int fromId, int toId) {
        int smallToId = fromId <= toId ? fromId : toId;
        int bigToId = fromId <= toId ? toId : fromId;
        try {
            return md5(smallToId + ":" + bigToId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String uuid() {
        return myUUID();
    }

    public static String myUUID() {
        // The alphabet joins three half-open code point ranges, each with its end excluded. Each
        // of the 24 output characters is drawn from it independently.
        StringBuilder dataChars = new StringBuilder();
        appendChar(dataChars, 0x30, 0x3A);
        appendChar(dataChars, 0x41, 0x5A);
        appendChar(dataChars, 0x61, 0x7B);
        String dataString = dataChars.toString();
        StringBuilder outbuffer = new StringBuilder();
        for (int n = 0; n < 24; n++) {
            outbuffer.append(dataString.charAt(getRandomObject().nextInt(dataString.length())));
        }
        return outbuffer.toString();
    }

    @NonNull
    private static Random getRandomObject() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Appends every code point from start up to, but not including, end. Nothing is appended when
     * start >= end.
     */
    public static void appendChar(StringBuilder builder, int start, int end) {
        for (int i = start; i < end; i++) {
            builder.append((char) i);
        }
    }

    public static String md5(String string) {
        final byte[] data;
        try {
            data = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh,UTF-8 should be supported?", e);
        }
        return computeMD5(data);
    }

    /**
     * The result is lowercase hex with two digits per digest byte, which makes 32 characters for
     * MD5's 16 bytes.
     */
    public static String computeMD5(byte[] data) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(data, 0, data.length);
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255. A byte like 0x0A yields "a",
                // so a leading '0' is padded on to keep two digits.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null and already-recycled bitmaps are skipped, so compressImage can recycle both of its
     * bitmaps even when they are one object. System.gc runs on every call.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These set the longest side, in pixels, that an uploaded image may keep, and the JPEG quality
     * (0-100) it is saved at.
     */
    static final int UPLOAD_IMAGE_MAX_SIZE = 1024;
    static final int UPLOAD_IMAGE_QUALITY = 80;
    public static String compressImage(Context context, Uri selectedImageUri, String savePath) {
        FileOutputStream outputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            InputStream boundsStream = context.getContentResolver().openInputStream(selectedImageUri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            closeQuietly(boundsStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        // The sample factor is the larger per-side ratio, rounded up. For 3000x2000 that is
        // max(ceil(2.93), ceil(1.95)) = 3. BitmapFactory may round inSampleSize down to a power of
        // two, so the decoded bitmap can still exceed the limit.
        int scale = 1;
        if (options.outWidth > UPLOAD_IMAGE_MAX_SIZE || options.outHeight > UPLOAD_IMAGE_MAX_SIZE) {
            scale = Math.max((int) Math.ceil(options.outWidth * 1.0 / UPLOAD_IMAGE_MAX_SIZE),
                    (int) Math.ceil(options.outHeight * 1.0 / UPLOAD_IMAGE_MAX_SIZE));
        }
        // The second pass decodes the pixels at the reduced sample size. The stream is reopened
        // because the first one was consumed and closed.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = null;
        try {
            InputStream imageStream = context.getContentResolver().openInputStream(selectedImageUri);
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            closeQuietly(imageStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return "";
        }
        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        // The longer side becomes exactly 1024 and the other keeps the aspect ratio, truncated.
        // Continuing the example, a sample of 2 decodes 1500x1000, which becomes 1024x682.
        if (outWidth > UPLOAD_IMAGE_MAX_SIZE || outHeight > UPLOAD_IMAGE_MAX_SIZE) {
            if (outWidth > outHeight) {
                outWidth = UPLOAD_IMAGE_MAX_SIZE;
                outHeight = (int) (UPLOAD_IMAGE_MAX_SIZE * 1.0 * bitmap.getHeight() / bitmap.getWidth());
            } else {
                outWidth = (int) (UPLOAD_IMAGE_MAX_SIZE * 1.0 * bitmap.getWidth() / bitmap.getHeight());
                outHeight = UPLOAD_IMAGE_MAX_SIZE;
            }
        }

        // Filtering is off, so scaling samples the nearest pixels without smoothing.
        // createScaledBitmap may hand back the source itself when the size is unchanged.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);

        try {
            // Any existing file at savePath is overwritten.
            outputStream = new FileOutputStream(savePath);
            newBitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_IMAGE_QUALITY, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savePath = "";
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ChatUtils.recycle(newBitmap);
        ChatUtils.recycle(bitmap);
        // Returns savePath when decoding succeeded and the save file could be opened; otherwise "".
        return savePath;
    }

    /**
     * Each helper stops the list's indicator only while it is in that state, so callers need not
     * check first.
     */
    public static void stopRefresh(XListView listview) {
        if (listview.isRefreshing()) {
            listview.stopRefresh();
        }
    }

    public static void stopLoadMore(XListView listview) {
        if (listview.isLoadingMore()) {
            listview.stopLoadMore();
        }
    }

    // Current time in microseconds.
    public static long getCurrentTimestamp() {
        // This is the same unit that haveTimeGap divides back into milliseconds.
        return System.currentTimeMillis() * 1000;
    }
}
