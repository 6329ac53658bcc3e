/*
 * Exercises the home screen's news area against a stub server, plus two checks that need no
 * server. The news tests build MainActivity, tap the news tab and poll, with short real sleeps and
 * advances of the main looper, until the server's rows are on screen. They then find the list's
 * fragment by walking the fragment tree and tap rows by item type, checking the component and
 * extras of each started intent. Older starts are drained first so every read matches the last
 * tap. Each server test stops its activity lifecycle and its server in finally.
 */
package me.garsavio.media.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.live.LiveDetailActivity;
import me.garsavio.live.model.LiveItem;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.model.data.BannerInfo;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.data.TopicDetail;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MediaMainFragmentTest {

    /** The home's news tab shows the hot channel's rows from the server; a row opens its item. */
    @Test
    public void newsTabShowsTheChannelsRows() throws Exception {
        ApiServer server = Launcher.startServer();
        // It is kept null until setup succeeds, so that the finally block only tears down an
        // activity that was actually built.
        ActivityController<MainActivity> controller = null;
        try {
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            controller = Robolectric.buildActivity(MainActivity.class, home).setup();
            MainActivity activity = controller.get();
            activity.findViewById(R.id.tabbar_relativelayout_news).performClick();
            // The topics page beside it shows the same title, so the wait is on the live row too.
            String title = "Five habits for a good night's sleep";
            String liveNow = "\u6b63\u5728\u76f4\u64ad";
            List<String> texts = new ArrayList<>();
            // The loop ends as soon as both texts are seen together, or after 100 rounds, about
            // five seconds of real sleep.
            for (int i = 0; i < 100 && !(texts.contains(title) && texts.contains(liveNow)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The list is rebuilt from scratch each round, so it holds only what is on screen
                // now and not rows seen in an earlier round.
                texts.clear();
                collect(activity.getWindow().getDecorView(), texts);
            }
            assertTrue(texts.toString(), texts.contains(title));
            // The live row shows its room's state: live now.
            assertTrue(texts.toString(), texts.contains(liveNow));

            // The news row opens the item's detail, the post row the post, the live row the live,
            // the special's banner its page.
            ListView list = null;
            // The whole fragment tree is searched, because the list fragment sits inside child
            // managers. The visible-hint check picks the page now on screen, and if several match,
            // the last one found wins.
            for (Fragment child : fragments(activity.getSupportFragmentManager())) {
                if (child instanceof MediaListFragment && child.getUserVisibleHint()) {
                    list = ((MediaListFragment) child).getListView();
                }
            }
            // Drains the starts made while the home was loading, so the next
            // getNextStartedActivity call returns what the row tap starts.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // what the home started before
            }
            clickRow(list, "news");
            Intent news = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
            assertEquals(42, news.getIntExtra("z0", 0));
            clickRow(list, "post");
            Intent post = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommunityPostDetailActivity.class.getName(), post.getComponent().getClassName());
            assertEquals(12, post.getIntExtra("post_id", 0));
            // Every row holding a LiveItem is clicked, because the row's position depends on the
            // order the server returned.
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof LiveItem) {
                    shadowOf(list).performItemClick(i);
                }
            }
            Intent live = shadowOf(activity).getNextStartedActivity();
            assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
            assertEquals("11", live.getStringExtra("ARG_LIVE_LECTURE_ID"));
            // findViewById returns the first special banner in the list, which is the one the z5
            // extra below is checked against.
            list.findViewById(me.garsavio.media.R.id.media_item_special_layout).performClick();
            Intent special = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity40.class.getName(), special.getComponent().getClassName());
            assertEquals(server.host() + "/webapp/about/", special.getStringExtra("z5"));
        } finally {
            if (controller != null) {
                // Takes the activity through pause, stop and destroy, so its work does not run on
                // into the next test.
                controller.pause().stop().destroy();
            }
            server.stop();
        }
    }

    /**
     * The news tab's second tab (topics) lists the doctors' topics from the server; a doctor's topic
     * opens its replies.
     */
    @Test
    public void topicsTabListsTheDoctorsTopicsAndOpensOne() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<MainActivity> controller = null;
        try {
            Intent home = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(RuntimeEnvironment.getApplication().getPackageName());
            controller = Robolectric.buildActivity(MainActivity.class, home).setup();
            MainActivity activity = controller.get();
            activity.findViewById(R.id.tabbar_relativelayout_news).performClick();
            // One advance of the main looper lets the news screen build its channel tabs before
            // index 1 is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup tabs = (ViewGroup) activity.findViewById(me.garsavio.media.R.id.newstabs_layout_tabs);
            TextView topicsTab = (TextView) tabs.getChildAt(1).findViewById(me.garsavio.media.R.id.channel_tab_text_name);
            assertEquals("话题", topicsTab.getText().toString());
            topicsTab.performClick();
            String title = "How to keep a cold away in winter";
            ListView list = null;
            for (int i = 0; i < 100 && list == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment child : fragments(activity.getSupportFragmentManager())) {
                    // A fragment counts only once its view exists and shows the expected title,
                    // which shows that the server's list has arrived.
                    if (child instanceof HomeMedicalForumMoreFragment && child.getView() != null
                            && Launcher.texts(child.getView()).contains(title)) {
                        list = ((HomeMedicalForumMoreFragment) child).getListView();
                    }
                }
            }
            assertNotNull(list);
            // The value stays -1 if no topic with id 7 is listed; otherwise it holds the last
            // matching position.
            int row = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof TopicDetail && "7".equals(((TopicDetail) list.getItemAtPosition(i)).mTopicId)) {
                    row = i;
                }
            }
            shadowOf(list).performItemClick(row);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(TopicRepliesActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("7", opened.getStringExtra("topic_id"));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.stop();
        }
    }

    /**
     * Clicks every row whose MediaItem type equals the given string, so the caller reads the
     * started intent right after the click.
     */
    private static void clickRow(ListView list, String type) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MediaItem && type.equals(((MediaItem) list.getItemAtPosition(i)).type)) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /**
     * Appends the text of each shown TextView in depth-first order, parent before its children;
     * hidden views are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A banner from the server that has no content type does nothing when it is tapped. */
    @Test
    public void bannerWithoutAContentTypeDoesNothing() {
        // A bare Activity is enough here, because the call is only expected to start nothing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerInfo banner = new BannerInfo();
        // Only the id is set, so the banner's content type stays at its default.
        banner.id = 42;
        MediaBannerUtils.onBannerClick(activity, banner);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** On a device whose language writes other digits (Arabic), the topics' page query keeps ASCII digits. */
    @Test
    public void topicsPageQueryKeepsAsciiDigitsInAnArabicLocale() {
        // The default locale is saved first and restored in finally, so that the other tests in
        // the same JVM are not run in Arabic.
        Locale locale = Locale.getDefault();
        try {
            // In ar-EG, locale-aware formatting writes numbers with Arabic-Indic digits, so the
            // query must not format the page number through the default locale.
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            assertEquals("/api/v8/medical_forum/user_home_list/?page=12", new MedicalForumListRequest(12).buildUrlQuery());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The fragments of the manager and, at any depth, of their child managers. */
    private static List<Fragment> fragments(FragmentManager manager) {
        // Recursive and depth-first: each fragment is listed before the fragments of its own child
        // manager.
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }
}
