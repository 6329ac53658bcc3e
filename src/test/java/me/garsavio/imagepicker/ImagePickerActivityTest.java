/*
 * Puts three small PNG files in a "pictures" folder under the app cache and registers Pictures as
 * the provider for the media store authority, so the picker's query lists those files. It then
 * builds ImagePickerActivity and lets the main looper run, and checks that the grid has three
 * items, the first being the file URI of IMG_0.png. It ticks cells 0 and 2, taps submit, and
 * expects RESULT_OK with those two items, in that order, under the result extra. The files must be
 * written before the activity starts, because query lists the folder on every call.
 */
package me.garsavio.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The picture picker lists the pictures the media store holds, and submitting hands back the
 * ones that were ticked.
 */
@RunWith(RobolectricTestRunner.class)

public class ImagePickerActivityTest {

    /** The device's media store: one row for each picture in the pictures folder, with the columns asked for. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(getContext().getCacheDir(), "pictures").listFiles();
            Arrays.sort(files);
            for (File f : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // DATA gets the absolute path and MIME_TYPE gets "image/png". _ID gets the
                    // name's hash, and the (long) cast stores it as a Long rather than an Integer.
                    // Any other column gets the modification time in seconds, so 1,700,000,123,456
                    // ms becomes 1,700,000,123.
                    row[i] = MediaStore.Images.Media.DATA.equals(column) ? f.getAbsolutePath()
                            : MediaStore.Images.Media.MIME_TYPE.equals(column) ? "image/png"
                            : MediaStore.Images.Media._ID.equals(column) ? (Object) (long) f.getName().hashCode()
                            : (Object) (f.lastModified() / 1000);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not exercised: insert yields no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsThePicturesAndReturnsTheChosenOnes() throws Exception {
        // The same folder that Pictures.query lists through its context's cache directory.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Resolver queries on media store URIs now reach Pictures instead of a real media store.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Runs any work the activity posted while starting, before the grid's adapter is read.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.findViewById(R.id.act_image_picker_gv);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(Uri.fromFile(new File(dir, "IMG_0.png")).toString(), adapter.getItem(0));

        // Each call builds a new cell, because convertView is null. The test relies on the
        // checkbox click recording the choice for that position, not only on the throwaway view.
        adapter.getView(0, null, grid).findViewById(R.id.cell_multi_photo_select_cb).performClick();
        adapter.getView(2, null, grid).findViewById(R.id.cell_multi_photo_select_cb).performClick();
        activity.findViewById(R.id.act_image_picker_tv_submit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> chosen = shadowOf(activity).getResultIntent()
                .getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");
        // The result must list the chosen items in position order: 0, then 2.
        assertEquals(Arrays.asList(adapter.getItem(0), adapter.getItem(2)), chosen);
    }
}
