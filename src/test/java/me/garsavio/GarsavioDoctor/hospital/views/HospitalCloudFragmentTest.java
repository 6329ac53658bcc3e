/*
 * Opens the home screen with the home action, switches to the hospital tab, and finds
 * HospitalCloudFragment under the tag "service". The test then waits for the server's lesson
 * titles. From there it follows each entry — a lesson, a clinic entry, registration and more
 * topics — to the screen or page it opens, reading page text from the server to check the content.
 * The second test removes the featured lesson's doctor from the server's data before the home
 * opens, and expects both lessons to show anyway. Each test destroys the home controller and stops
 * the server in finally.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.family.offlineclinic.OfflineClinicListMainActivity;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalCloudFragmentTest {

    @Test
    public void theCloudHospitalShowsTheServersEntriesAndLessonsAndItsClinicEntryOpensTheClinics() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<MainActivity> home = null;
        try {
            // The home's "Hospital" tab shows this fragment.
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
            MainActivity activity = home.get();
            // Clicking the tab adds the fragment, and the idle commits that transaction so
            // findFragmentByTag can find it.
            activity.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HospitalCloudFragment fragment = (HospitalCloudFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("service");
            TextView lesson = fragment.mTvLessonTitle1;
            // Waits for up to 100 rounds of 50 ms real time plus 100 ms of looper time, stopping
            // as soon as the lesson title has text.
            for (int i = 0; i < 100 && lesson.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("冬季如何预防感冒", lesson.getText().toString());
            // The lesson opens its news page, which the server builds from the lesson it holds.
            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            fragment.mFlLessonContainer1.performClick();
            Intent news = shadowOf(activity).getNextStartedActivity();
            me.garsavio.media.news.NewsDetailActivity newsPage = Robolectric.buildActivity(
                    me.garsavio.media.news.NewsDetailActivity.class, news).setup().get();
            // The news screen's WebView records the last URL it was asked to load, and that URL
            // must name lesson 501's detail page.
            String url = shadowOf(newsPage.getWebViewFragment().getWebView()).getLastLoadedUrl();
            assertTrue(url, url.contains("/webapp/news/501/detail/"));
            // The page at that URL is fetched and must contain the lesson title as a heading,
            // along with its doctor.
            String text = Launcher.read(url);
            assertTrue(text, text.contains("<h3>冬季如何预防感冒</h3>") && text.contains("林医生"));
            // The entry pager's first page holds the server's four entries.
            android.support.v4.view.ViewPager pager = fragment.mEntryPager;
            // The pager's first child view is its first page, which holds the entry views whose
            // ids end in 3 and 4.
            android.view.View page = pager.getChildAt(0);
            assertEquals("示例诊所", ((TextView) page.findViewById(R.id.hospital_tv_title_3)).getText().toString());

            while (shadowOf(activity).getNextStartedActivity() != null) {
            }
            // The entry is tapped where its icon and title show.
            Launcher.tap(page.findViewById(R.id.hospital_ll_module_3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfflineClinicListMainActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);

            // "Registration" lists the hospitals whose doctors take registrations.
            page.findViewById(R.id.hospital_ll_module_4).performClick();
            Intent register = shadowOf(activity).getNextStartedActivity();
            me.garsavio.base.activity.CommonWebViewActivity40 web = Robolectric.buildActivity(
                    me.garsavio.base.activity.CommonWebViewActivity40.class, register).setup().get();
            String list = Launcher.read(shadowOf(web.getWebViewFragment().getWebView()).getLastLoadedUrl());
            assertTrue(list, list.contains("Beijing Children's Hospital") && list.contains("Zhao Min"));
            // The list must leave out a hospital from the server's data whose doctors take no
            // registrations.
            assertTrue(list, !list.contains("Peking Union Medical College Hospital"));
            // "More topics" lists the doctors' topics the server holds, most read first.
            fragment.mLlHotTopicMore.performClick();
            Intent topics = shadowOf(activity).getNextStartedActivity();
            // z5 holds the URL of the topic list. Fetching it again after the server's data
            // changes shows that the list is built on each request.
            String topicList = Launcher.read(topics.getStringExtra("z5"));
            assertTrue(topicList, topicList.contains("<h4>冬天如何预防感冒</h4><p>王医生 主任医师"));
            // deepCopy keeps the original first topic unchanged. The copy gets a new title and
            // read_num 99, and the later assert checks that it now comes before the original.
            com.google.gson.JsonObject topic = Launcher.collections(server).getAsJsonArray("doctor_topics").get(0).getAsJsonObject().deepCopy();
            topic.addProperty("title", "春季过敏怎么办");
            topic.addProperty("read_num", 99);
            Launcher.collections(server).getAsJsonArray("doctor_topics").add(topic);
            topicList = Launcher.read(topics.getStringExtra("z5"));
            assertTrue(topicList, topicList.indexOf("春季过敏怎么办") < topicList.indexOf("冬天如何预防感冒"));
            // A search for one city must return that city's hospital and none of the other city's.
            String searched = Launcher.read(server.host() + "/api/search/hospital/list_h5/?query=Shanghai");
            assertTrue(searched, searched.contains("Shanghai Huashan Hospital") && !searched.contains("Beijing"));
        } finally {
            if (home != null) {
                // Ends the home activity's lifecycle before the server it may still be calling is
                // stopped.
                home.pause().stop().destroy();
            }
            server.stop();
        }
    }

    /** A featured lesson that names no doctor is still shown. */
    @Test
    public void aLessonWithNoDoctorIsShown() throws Exception {
        ApiServer server = Launcher.startServer();
        ActivityController<MainActivity> home = null;
        try {
            // Removes the doctor field from the featured lesson's banner in the server's
            // hospital_home data. This is done before the home opens, so the fragment loads the
            // changed data.
            Launcher.collections(server).getAsJsonObject("hospital_home").getAsJsonObject("data")
                    .getAsJsonObject("famous_doc_news").getAsJsonObject("banner").remove("doctor");
            Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_HOME")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
            MainActivity activity = home.get();
            activity.findViewById(R.id.tabbar_relativelayout_doc_service).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HospitalCloudFragment fragment = (HospitalCloudFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("service");
            TextView lesson = fragment.mTvLessonTitle1;
            for (int i = 0; i < 100 && lesson.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("冬季如何预防感冒", lesson.getText().toString());
            // The second lesson's title is filled too, so the missing doctor stopped neither
            // lesson from showing.
            assertEquals("高血压患者的饮食", fragment.mTvLessonTitle2.getText().toString());
        } finally {
            if (home != null) {
                home.pause().stop().destroy();
            }
            server.stop();
        }
    }
}
