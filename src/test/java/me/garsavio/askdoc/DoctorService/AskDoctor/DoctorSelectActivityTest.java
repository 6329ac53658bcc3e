package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPaySuccessActivity;
import me.garsavio.askdoc.R;
import stubserver.ApiServer;

import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.next;
import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Asking a chosen doctor: a question that the server has doctors for opens the doctor-select
 * screen with them; the user checks one and submits, and the paid ask goes to the payment screen
 * with that doctor and his price, where Alipay leaves his order unpaid and the balance pays it; the
 * doctor's follow button follows him. The free question
 * offers an upgrade to a better doctor, paid on the payment screen, and skipping it sends the
 * question for its rain drops.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSelectActivityTest {

    private static final String QUESTION = "My son has had a bad cough and a runny nose since Sunday.";
    private static final String DOCTOR = "Dr. Zhao Lei";

    /** The doctor-select screen that asking the question opens, as the home's "ask a doctor" asks it. */
    private static DoctorSelectActivity askAndSelect() throws Exception {
        StartAskActivity ask = AskScreens.send(QUESTION);
        PatientManageActivity patients = Robolectric.buildActivity(PatientManageActivity.class, next(ask)).setup().get();
        waitFor(patients);
        patients.findViewById(R.id.patient_manage_select_finish).performClick();

        Intent select = next(patients);
        assertEquals(DoctorSelectActivity.class.getName(), select.getComponent().getClassName());
        return Robolectric.buildActivity(DoctorSelectActivity.class, select).setup().get();
    }

    /** The row of the doctor list that shows the text. */
    private static View row(DoctorSelectActivity doctors, String text) {
        ListView list = (ListView) doctors.findViewById(R.id.doc_select_lv_container);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                row = list.getChildAt(i);
            }
        }
        return row;
    }

    /** The pay screen that the intent opens, resolved through the manifest, once it shows its pay fragment. */
    private static MultiGraphPayActivity openPay(Activity from, Intent pay) throws Exception {
        assertEquals(MultiGraphPayActivity.class.getName(), pay.resolveActivity(from.getPackageManager()).getClassName());
        MultiGraphPayActivity checkout = Robolectric.buildActivity(MultiGraphPayActivity.class, pay).setup().get();
        View alipay = checkout.findViewById(R.id.payment_radiobutton_alipay);
        Launcher.waitFor(alipay::isShown);
        return checkout;
    }

    /** Pays with Alipay, whose stand-in never pays: the screen says so; the order made, left unpaid. */
    private static JsonObject payWithAlipay(MultiGraphPayActivity checkout, ApiServer server) throws Exception {
        Launcher.tap(checkout.findViewById(R.id.payment_radiobutton_alipay));
        Launcher.tap(checkout.findViewById(R.id.payment_button_pay));
        Launcher.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        JsonArray orders = Launcher.collections(server).getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("n", order.get("status").getAsString());
        return order;
    }

    @Test
    public void aChosenDoctorIsPaidForOnThePaymentScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorSelectActivity doctors = askAndSelect();
            View root = doctors.getWindow().getDecorView();
            assertTrue("the recommended doctor isn't offered", shows(root, DOCTOR));

            View row = row(doctors, DOCTOR);
            assertNotNull(row);
            // The doctor's follow button shows its word; tapped, the server keeps the follow.
            TextView follow = (TextView) row.findViewById(R.id.doc_select_doctor_tv_follow);
            assertEquals("Follow", follow.getText().toString());
            Launcher.tap(follow);
            waitFor(doctors);
            assertEquals("Following", follow.getText().toString());
            assertTrue(Launcher.collections(server).getAsJsonArray("recommend_doctors").get(0)
                    .getAsJsonObject().get("follow").getAsBoolean());
            row.performClick();
            assertTrue(((CheckBox) row.findViewById(R.id.doc_select_doctor_ll_container)
                    .findViewById(R.id.doc_select_doctor_cb_check)).isChecked());
            doctors.findViewById(R.id.doc_select_tv_submit).performClick();

            Intent pay = next(doctors);
            assertEquals(MultiGraphPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(doctors.getIntent().getStringExtra("f1"), pay.getStringExtra("f1"));
            ArrayList<?> chosen = (ArrayList<?>) pay.getSerializableExtra("ARG_DOCTOR_LIST");
            assertEquals(1, chosen.size());
            DoctorSelectData.Doctor doctor = (DoctorSelectData.Doctor) chosen.get(0);
            assertEquals("doc_zhao", doctor.mId);
            assertEquals(20, doctor.mPrice);

            // The pay screen lists him at his price; paying with Alipay leaves his order unpaid.
            MultiGraphPayActivity checkout = openPay(doctors, pay);
            View services = checkout.findViewById(R.id.multi_graph_ll_service);
            assertTrue(Launcher.texts(services).toString(), shows(services, "Text consultation with " + DOCTOR));
            assertTrue(shows(services, "20 yuan"));
            JsonObject order = payWithAlipay(checkout, server);
            assertEquals(order.toString(), 20.0, order.get("need_pay").getAsDouble(), 0);
            assertEquals("multi_problems", order.get("order_type").getAsString());
            assertTrue(order.get("info").getAsString().contains("doc_zhao"));

            // The test's own call puts 25 on the balance: paid from it, the success screen counts
            // the doctor and goes on to my services.
            Launcher.collections(server).getAsJsonObject("balance").addProperty("balance", 25.0);
            checkout = openPay(doctors, pay);
            View balance = checkout.findViewById(R.id.payment_radiobutton_balance);
            Launcher.waitFor(balance::isShown);
            Launcher.tap(balance);
            // The pay button takes one tap in two seconds (of the clock).
            Thread.sleep(2000);
            Launcher.tap(checkout.findViewById(R.id.payment_button_pay));
            Intent paid = next(checkout);
            assertEquals(5.0, Launcher.collections(server).getAsJsonObject("balance").get("balance").getAsDouble(), 0);
            assertEquals(MultiGraphPaySuccessActivity.class.getName(), paid.resolveActivity(doctors.getPackageManager()).getClassName());
            MultiGraphPaySuccessActivity success = Robolectric.buildActivity(MultiGraphPaySuccessActivity.class, paid).setup().get();
            assertTrue(shows(success.getWindow().getDecorView(), success.getString(R.string.multi_pay_success_tips, 1)));
            TextView myServices = (TextView) success.findViewById(R.id.multi_pay_success_go_myservice);
            assertEquals("Go to my services", myServices.getText().toString());
            Launcher.tap(myServices);
            assertEquals(MainActivity.class.getName(), next(success).resolveActivity(success.getPackageManager()).getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFreeQuestionOffersTheUpgradeAndSkippingItSendsTheQuestion() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorSelectActivity doctors = askAndSelect();
            row(doctors, "免费提问").performClick();
            doctors.findViewById(R.id.doc_select_tv_submit).performClick();

            Intent offer = next(doctors);
            assertEquals(DoctorUpgradeActivity.class.getName(), offer.resolveActivity(doctors.getPackageManager()).getClassName());
            DoctorUpgradeActivity upgrade = Robolectric.buildActivity(DoctorUpgradeActivity.class, offer).setup().get();
            // The attending physician is chosen first, for the server's price.
            TextView confirm = (TextView) upgrade.findViewById(R.id.doc_select_upgrade_btn_confirm);
            assertEquals("Upgrade (10 yuan more)", confirm.getText().toString());
            Launcher.tap(confirm);
            Intent pay = next(upgrade);
            assertEquals(MultiGraphPayActivity.class.getName(), pay.resolveActivity(upgrade.getPackageManager()).getClassName());
            assertEquals("attending", pay.getStringExtra("ARG_SELECT_UPGRADE_TYPE"));
            TextView skip = (TextView) upgrade.findViewById(R.id.doc_select_upgrade_btn_skip);
            assertEquals("Skip, ask for free", skip.getText().toString());
            Launcher.tap(skip);

            Intent question = next(upgrade);
            assertEquals(MineProblemDetailActivity.class.getName(), question.resolveActivity(upgrade.getPackageManager()).getClassName());
            assertEquals(offer.getStringExtra("f1"), question.getStringExtra("f1"));
            // The server sent the question on, for the rain drops it cost.
            assertEquals(0, Launcher.collections(server).getAsJsonObject("rain_drops").get("total").getAsInt());
        } finally {
            server.stop();
        }
    }

    /** The paid free question chosen with a doctor: the order holds both prices, 9 and 20. */
    @Test
    public void theFreeQuestionChosenWithADoctorIsOrderedWithHim() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The test's own call leaves the user short of rain drops: the free question costs 9.
            Launcher.collections(server).getAsJsonObject("rain_drops").addProperty("total", 2);
            DoctorSelectActivity doctors = askAndSelect();
            row(doctors, "免费提问").performClick();
            row(doctors, DOCTOR).performClick();
            doctors.findViewById(R.id.doc_select_tv_submit).performClick();
            MultiGraphPayActivity checkout = openPay(doctors, next(doctors));
            View screen = checkout.getWindow().getDecorView();
            Launcher.waitFor(() -> shows(screen, "¥29"));
            assertTrue(Launcher.texts(screen).toString(), shows(screen, "¥29"));
            JsonObject order = payWithAlipay(checkout, server);
            assertEquals(order.toString(), 29.0, order.get("need_pay").getAsDouble(), 0);
        } finally {
            server.stop();
        }
    }

    /**
     * A free question short of rain drops is paid for on the pay screen, where a tap on a better
     * doctor's row adds his price; Alipay leaves the upgraded order unpaid.
     */
    @Test
    public void aQuestionShortOfRainDropsIsPaidForWithTheDoctorTappedOnThePayScreen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            // The test's own call leaves the user 2 rain drops, short of the 5 a free question takes.
            Launcher.collections(server).getAsJsonObject("rain_drops").addProperty("total", 2);
            DoctorSelectActivity doctors = askAndSelect();
            row(doctors, "免费提问").performClick();
            doctors.findViewById(R.id.doc_select_tv_submit).performClick();
            MultiGraphPayActivity checkout = openPay(doctors, next(doctors));
            View services = checkout.findViewById(R.id.multi_graph_ll_service);
            assertTrue(shows(services, "Free question") && shows(services, "¥9"));

            // The top hospital's row, then the attending physician's: only the last stays chosen,
            // and the pay fragment asks the server for each new amount.
            View screen = checkout.getWindow().getDecorView();
            Launcher.tap(checkout.findViewById(R.id.multi_graph_rg_threeA));
            Launcher.waitFor(() -> shows(screen, "¥29"));
            Launcher.tap(checkout.findViewById(R.id.multi_graph_rg_attending));
            assertTrue(((CheckBox) checkout.findViewById(R.id.multi_graphtv_service_rb_attending)).isChecked());
            assertFalse(((CheckBox) checkout.findViewById(R.id.multi_graphtv_service_rb_threeA)).isChecked());
            Launcher.waitFor(() -> shows(screen, "¥19"));
            assertTrue(Launcher.texts(screen).toString(), shows(screen, "¥19"));
            JsonObject order = payWithAlipay(checkout, server);
            assertEquals("qa_upgrade", order.get("order_type").getAsString());
            assertEquals(order.toString(), 19.0, order.get("need_pay").getAsDouble(), 0);
        } finally {
            server.stop();
        }
    }

    /** An upgrade offer of the attending physician alone opens with him chosen, for his price. */
    @Test
    public void anUpgradeOfferOfOneDoctorOpensWithHimChosen() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            DoctorSelectActivity doctors = askAndSelect();
            row(doctors, "免费提问").performClick();
            doctors.findViewById(R.id.doc_select_tv_submit).performClick();

            Intent offer = next(doctors);
            @SuppressWarnings("unchecked")
            ArrayList<DoctorSelectData.UpgradeInfo> upgrades =
                    (ArrayList<DoctorSelectData.UpgradeInfo>) offer.getSerializableExtra("ARG_SELECT_UPGRADE_INFO");
            ArrayList<DoctorSelectData.UpgradeInfo> attendingOnly = new ArrayList<>(upgrades.subList(0, 1));
            offer.putExtra("ARG_SELECT_UPGRADE_INFO", attendingOnly);
            DoctorUpgradeActivity upgrade = Robolectric.buildActivity(DoctorUpgradeActivity.class, offer).setup().get();
            TextView confirm = (TextView) upgrade.findViewById(R.id.doc_select_upgrade_btn_confirm);
            assertEquals("Upgrade (10 yuan more)", confirm.getText().toString());
        } finally {
            server.stop();
        }
    }
}
