package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QANormalActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemDetailEvent;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RecommendFeedbackFragment;
import me.garsavio.askdoc.R;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.flutter.FlutterPageActivity;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static me.garsavio.GarsavioDoctor.Launcher.shows;
import static me.garsavio.askdoc.DoctorService.AskDoctor.AskScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A question's chat, opened as a reply notification or "my services" opens it
 * (ACTION_VIEW_MY_PROBLEM): the doctor's reply that the server holds is shown, and a message the
 * user sends reaches the server and is there when the question is opened again; what it offers
 * next follows the question's state (rating while unrated, thanks and the case book in the input
 * bar's more once answered, a follow-up once rated and closed), and tapping its button opens that
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineProblemDetailActivityTest {

    private static final String REPLY = "Drink warm water, avoid cold air";
    private static final String MESSAGE = "Thank you, should I also take cough syrup at night?";

    private ApiServer mServer;

    @Before
    public void startServerAndSignIn() throws Exception {
        mServer = Launcher.startServer();
        User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(true);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void showsTheDoctorsReplyAndSendsTheUsersMessage() throws Exception {
        MineProblemDetailActivity chat = openChat("1");
        assertTrue("the doctor's reply isn't shown", shows(chat.getWindow().getDecorView(), REPLY));
        // The doctor's rows, incoming, show neither state of a message the user sends.
        assertFalse(shows(chat.getWindow().getDecorView(), "Sending…") || shows(chat.getWindow().getDecorView(), "Not sent"));
        // Answered and not yet rated: the action bar offers the rating, which opens the rating screen.
        assertTrue(detailOf(chat).existNavMenuType("assess"));
        assertTrue("no rating button", shows(chat.getWindow().getDecorView(), "Rate"));
        Launcher.tap(chat.getCYSupportActionBar().getNaviButton());
        assertEquals(ProblemAssessActivity.class.getName(), resolved(chat));

        EditText input = (EditText) chat.findViewById(R.id.input_bottom_bar_et_input);
        assertNotNull("the question has no input bar", input);
        input.setText(MESSAGE);
        android.widget.Button send = (android.widget.Button) chat.findViewById(R.id.input_bottom_bar_button_send);
        assertEquals("Send", send.getText().toString());
        Launcher.tap(send);
        waitFor(chat);

        // The input bar's more offers thanking the doctor who answered: the thanks screen opens.
        Launcher.tap(chat.findViewById(R.id.input_bottom_bar_rl_more_layout));
        android.view.View thank = clickableShowing(chat.findViewById(R.id.qa_base_expand_layout), "Thank the doctor");
        assertNotNull("the more panel doesn't offer thanks", thank);
        Launcher.tap(thank);
        Intent thanks = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity.class.getName(),
                thanks.resolveActivity(chat.getPackageManager()).getClassName());
        assertEquals(detailOf(chat).getDoctorId(), thanks.getStringExtra("f4"));

        MineProblemDetailActivity again = openChat("1");
        assertTrue("the sent message didn't reach the server", shows(again.getWindow().getDecorView(), MESSAGE));

        // A rated, closed question: no rating, no input, but a follow-up with the doctor.
        MineProblemDetailActivity closed = openChat("3");
        ProblemDetail done = detailOf(closed);
        assertNotNull("no follow-up offered", ProblemDetail.BottomDetail.getDetail(done, "re_checkup"));
        android.view.View followUp = closed.findViewById(R.id.myproblem_doc_header_tv_action);
        assertTrue("no follow-up button", shows(followUp, "Follow-up"));
        Launcher.tap(followUp);
        assertEquals(ClinicDoctorHomeActivity.class.getName(), resolved(closed));
        // Its bottom also thanks the doctor: the thanks screen opens.
        android.view.View thankDoc = closed.findViewById(R.id.myproblem_thank_doc_tv_thank);
        assertTrue("no thanks button", shows(thankDoc, "Thank the doctor"));
        Launcher.tap(thankDoc);
        assertEquals(me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity.class.getName(), resolved(closed));
        assertFalse(done.existNavMenuType("assess"));
        assertNull(ProblemDetail.BottomDetail.getDetail(done, "edit"));
    }

    /**
     * The doctor's drug card offers the medicine assistant: its chat opens with the card's medicine,
     * shows its input, and what the user asks reaches the server and is answered from the pharmacy.
     */
    @Test
    public void theDrugCardsAssistantAnswersWhatTheUserAsks() throws Exception {
        MineProblemDetailActivity chat = openChat("1");
        // The card is the doctor's last post: scrolled to, as a user does.
        android.widget.ListView posts = listOf(chat.getWindow().getDecorView());
        posts.setSelection(posts.getCount() - 2);
        waitFor(chat);
        android.view.View assistant = chat.getWindow().getDecorView().findViewById(R.id.problem_card_buy_drug_assistant);
        assertNotNull("the drug card has no assistant button", assistant);
        Launcher.tap(assistant);
        Intent open = AskScreens.next(chat);
        open.setComponent(open.resolveActivity(chat.getPackageManager()));
        assertEquals(me.garsavio.askdoc.DoctorService.AskDoctor.problem.QAUnlimitActivity.class.getName(), open.getComponent().getClassName());
        android.app.Activity qa = Robolectric.buildActivity(me.garsavio.askdoc.DoctorService.AskDoctor.problem.QAUnlimitActivity.class, open).setup().get();
        Launcher.waitFor(() -> shows(qa.getWindow().getDecorView(), "医生为您推荐了：阿莫西林胶囊"));
        assertTrue("no greeting", shows(qa.getWindow().getDecorView(), "医生为您推荐了：阿莫西林胶囊"));

        EditText input = (EditText) qa.findViewById(R.id.input_bottom_bar_et_input);
        assertTrue("the assistant has no input", input != null && input.isShown());
        input.setText("阿莫西林一天吃几次？");
        Launcher.tap(qa.findViewById(R.id.input_bottom_bar_button_send));
        Launcher.waitFor(() -> shows(qa.getWindow().getDecorView(), "用于敏感菌所致的感染"));
        assertTrue("no answer", shows(qa.getWindow().getDecorView(), "用于敏感菌所致的感染。售价18.0元"));
        String held = Launcher.read(mServer.host() + "/api/chat/conversation/detail/?conversation_id=" + open.getStringExtra("conversation_id") + "&last_id=-1&count=20");
        assertTrue(held, held.contains("阿莫西林一天吃几次？"));
    }

    @Test
    public void anAnsweredQuestionsMoreOpensItsCaseBook() throws Exception {
        MineProblemDetailActivity chat = openChat("1");
        Launcher.tap(chat.findViewById(R.id.input_bottom_bar_rl_more_layout));
        android.view.View book = clickableShowing(chat.findViewById(R.id.qa_base_expand_layout), chat.getString(R.string.input_bottom_bar_case_book));
        assertNotNull("the more panel doesn't offer the case book", book);
        Launcher.tap(book);
        Intent open = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertNotNull("the case book opened nothing", open);
        assertEquals(FlutterPageActivity.class.getName(), open.resolveActivity(chat.getPackageManager()).getClassName());
        FlutterPageActivity page = Robolectric.buildActivity(FlutterPageActivity.class, open).setup().get();
        assertEquals("病历本", page.getTitle().toString());
        assertTrue(shows(page.findViewById(android.R.id.content), "case_book"));
    }

    /** A message's, banner's or page's link to the user's own question opens it, as MessageUtils and BannerView route links. */
    @Test
    public void theLinkToTheUsersQuestionOpensIt() throws Exception {
        Intent link = me.garsavio.model.utils.UrlIntents.getIntentFromURL(RuntimeEnvironment.getApplication(), "garsavio://problem/mine/?problem_id=1");
        assertEquals(MineProblemDetailActivity.class.getName(), link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, link).setup().get();
        waitFor(chat);
        assertTrue("the question isn't shown", shows(chat.getWindow().getDecorView(), "I have had a dry cough for a week, worse at night. What should I do?"));
        assertEquals("1", detailOf(chat).getProblemId());
    }

    /** Two updates that ask for the recommend feedback before the screen draws add its panel once. */
    @Test
    public void twoQuickUpdatesAddTheRecommendFeedbackOnce() throws Exception {
        MineProblemDetailActivity chat = openChat("1");
        ProblemDetail detail = detailOf(chat);
        ProblemDetail.BottomDetail feedback = new ProblemDetail.BottomDetail();
        feedback.mType = "recommend_feedback";
        detail.setBottom(java.util.Collections.singletonList(feedback));
        for (int i = 0; i < 2; i++) {
            ProblemDetailEvent update = new ProblemDetailEvent();
            update.activity = chat;
            update.problemDetail = detail;
            chat.getQAEventBus().post(update);
        }
        waitFor(chat);
        int panels = 0;
        for (android.support.v4.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            panels += f instanceof RecommendFeedbackFragment ? 1 : 0;
        }
        assertEquals(1, panels);
    }

    /** The question's chat as a reply notification or "my services" opens it (ACTION_VIEW_MY_PROBLEM). */
    private static MineProblemDetailActivity openChat(String problemId) throws Exception {
        Intent open = NV.buildIntent(RuntimeEnvironment.getApplication(),
                "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", problemId);
        MineProblemDetailActivity chat = Robolectric.buildActivity(MineProblemDetailActivity.class, open).setup().get();
        waitFor(chat);
        return chat;
    }

    private static android.widget.ListView listOf(android.view.View view) {
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listOf(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.widget.ListView ? (android.widget.ListView) view : null;
    }

    /** The clickable view under view that shows the text. */
    private static android.view.View clickableShowing(android.view.View view, String text) {
        if (view.hasOnClickListeners() && shows(view, text)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = clickableShowing(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that the manifest gives the intent that the activity started last. */
    private static String resolved(MineProblemDetailActivity activity) {
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the tap opened nothing", next);
        return activity.getPackageManager().resolveActivity(next, 0).activityInfo.name;
    }

    /** The question's detail as the screen parsed it from the server's answer. */
    private static ProblemDetail detailOf(MineProblemDetailActivity activity) throws Exception {
        java.lang.reflect.Method detail = QANormalActivity.class.getDeclaredMethod("getProblemDetail");
        detail.setAccessible(true);
        return (ProblemDetail) detail.invoke(activity);
    }
}
