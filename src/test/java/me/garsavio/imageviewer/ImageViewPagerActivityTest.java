/*
 * Writes three PNG files to the cache folder and starts ImageViewPagerActivity with their file
 * URIs and a start index of 1 as extras. After idling the main looper, it checks that the title
 * reads position plus one over the count, that the pager has three pages and that it sits on page
 * 1. It then moves the pager to page 2 and then to page 0. After each move it idles so the
 * page-change handling updates the title, then checks the title and the fragment's current URI.
 * The pager is reached through activity.mFragment.mViewPager, so those fields must stay visible to
 * this package.
 */
package me.garsavio.imageviewer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The image viewer as a screen opens it with a list of images: it starts on the given one and
 * the title follows the pages as they turn.
 */
@RunWith(RobolectricTestRunner.class)

public class ImageViewPagerActivityTest {

    @Test
    public void showsTheImagesAndPagesThroughThem() throws Exception {
        ArrayList<String> uris = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file).toString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class);
        intent.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", uris);
        // The index is zero-based, so 1 is the second image and the title must read "2/3".
        intent.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", 1);

        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) activity.findViewById(R.id.act_image_viewpager_tv_title);
        ScrollViewPager pager = activity.mFragment.mViewPager;
        assertEquals("2/3", title.getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // Without idling, the title would still show the previous page.
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", title.getText().toString());
        // The fragment's current item is the URI string of the pager's current page.
        assertEquals(uris.get(2), activity.mFragment.getCurrentItem());

        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1/3", title.getText().toString());
        assertEquals(uris.get(0), activity.mFragment.getCurrentItem());
    }
}
