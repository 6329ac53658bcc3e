/*
 * Fills in the hospital guide pre-pay screen for a doctor passed as a serialized
 * ClinicDoctorDetail, submits it, and checks the HospGuidePayInfo handed to the pay screen. It
 * then opens the pay screen from that same intent and checks that the service name names the
 * doctor. Last, it asks the stub server's payment_info endpoint to price the pay screen's goods.
 * The upload service is bound by hand first, since the screen's photo picker binds it.
 */
package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageForStartAskService;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuidePayInfo;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class HospGuidePrePayActivityTest {

    /**
     * Same polling step as the other tests: each round sleeps 50 ms for the server, then idles 10
     * ms of main-looper time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Works only for EditText ids; the gender field is a TextView, so it is set directly below.
     */
    private static void type(HospGuidePrePayActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A doctor's page buys the hospital guide: the patient's details go on to the pay screen. */
    @Test
    public void theFilledInDetailsGoOnToThePayScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
            // The photo picker binds the upload service, as Android would start it.
            Application app = RuntimeEnvironment.getApplication();
            // The mapping applies only to an intent that equals the one the screen binds with, in
            // action and package alike.
            Intent bind = new Intent("upload_image_service").setPackage(app.getPackageName());
            UploadImageForStartAskService upload = Robolectric.setupService(UploadImageForStartAskService.class);
            // Registers the service's binder, so a bindService call with that intent connects to
            // this instance.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, UploadImageForStartAskService.class), upload.onBind(bind));
            ClinicDoctorDetail doctor = new ClinicDoctorDetail();
            doctor.mDoctorId = "d1";
            doctor.mDoctorName = "Wang Li";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospGuidePrePayActivity.class)
                    .putExtra("clinic_doc_detail", doctor).putExtra("g9", 50.0);
            HospGuidePrePayActivity activity = Robolectric.buildActivity(HospGuidePrePayActivity.class, intent)
                    .setup().get();
            TextView docName = (TextView) activity.findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_doctor_name);
            // The doctor name is filled in asynchronously, so this polls until the text is no
            // longer empty.
            for (int i = 0; i < 600 && docName.getText().length() == 0; i++) {
                idle(1);
            }
            assertEquals("Wang Li", docName.getText().toString());

            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_name, "Zhang San");
            ((TextView) activity.findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_tv_gender)).setText("女");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_phone, "13800000000");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_hospital_name, "City Hospital");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_clinic_name, "Cardiology");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_bedno, "12");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_diagnosis_result, "Angina");
            type(activity, AppResourceIds.IdRes2.hosp_guide_prepay_et_content, "Needs someone at the checkup");
            activity.findViewById(AppResourceIds.IdRes2.hosp_guide_prepay_bt_goto_pay).performClick();
            // The started intent is read once after two idle rounds, with no polling, so the
            // screen must start it within that time.
            idle(2);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(HospGuidePayActivity.class.getName(), next.getComponent().getClassName());
            HospGuidePayInfo info = (HospGuidePayInfo) next.getSerializableExtra("hospital_guide_pay_info");
            assertEquals("d1", info.mDocId);
            assertEquals("City Hospital", info.mPatientProfile.mHospitalName);
            assertEquals("Zhang San", info.mPatientProfile.mName);

            // The pay screen opens on them (no payment is made: the stand-in stays unpaid).
            HospGuidePayActivity pay = Robolectric.buildActivity(HospGuidePayActivity.class, next).setup().get();
            // Twenty rounds, at least a second, let the pay screen load before its text is read.
            idle(20);
            String service = ((TextView) pay.findViewById(AppResourceIds.IdRes2.hosp_guide_pay_tv_service_name))
                    .getText().toString();
            assertTrue(service, service.contains("Wang Li"));
            // The server prices the goods the pay screen holds by the days chosen, at the doctor's price a day.
            String quote = Launcher.read(server.host() + "/api/v5/order/payment_info?type=hospital_guide&info="
                    + java.net.URLEncoder.encode(pay.mGoods.getGoodsJSONInfo(), "UTF-8"));
            // The expected text joins a string and a double, so the server's need_pay must print
            // in Java's double form. For example, with 3 days, 50.0 * 3 gives "need_pay":150.0.
            // The mPayDays > 0 check stops a zero-day order from passing with 0.0.
            assertTrue(quote, info.mPayDays > 0 && quote.contains("\"need_pay\":" + 50.0 * info.mPayDays));
            assertTrue(shadowOf(pay).getNextStartedActivity() == null || !HospGuideProblemDetailActivity.class.getName()
                    .equals(shadowOf(pay).getNextStartedActivity().getComponent().getClassName()));
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }
}
