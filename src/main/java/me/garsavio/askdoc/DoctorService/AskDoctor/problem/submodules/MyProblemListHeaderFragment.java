/*
 * Shows the header rows above a problem's message list: a doctor card, a clinic row and tip texts,
 * in the order the problem detail's header list gives. init creates the fragment and registers it
 * on an event bus. Each ProblemDetailEvent stores the detail and, unless the triage modify
 * fragment is on screen, does one of three things: rebuilds the rows, adds the fragment to its
 * container, or removes the fragment when there is nothing to show. Links in tip and clinic texts
 * go through JumpWithUrl, which reads the raw tip text kept in plainText.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.model.data.protocol.CyRedirectHandler;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class MyProblemListHeaderFragment extends Fragment {
    /**
     * Latest detail from the event bus, read by every row builder. The doctor card's click handler
     * also reads it at tap time, so a later event changes what an existing card opens.
     */
    private ProblemDetail mProblemDetail;
    /**
     * Container view id the fragment adds itself into when it is not yet attached.
     */
    private int mListHeaderId;
    /**
     * Raw text of the last tip row built, stored before any fallback string replaces it.
     * JumpWithUrl hands it to the redirect handler for links in both tip rows and clinic rows.
     */
    private String plainText;

    /**
     * Registering here is what makes the fragment receive ProblemDetailEvent. The fragment is not
     * added to any container until an event with header data arrives.
     */
    public static MyProblemListHeaderFragment init(int listheaderId, EventBus eventBus) {
        MyProblemListHeaderFragment frag = new MyProblemListHeaderFragment();
        frag.mListHeaderId = listheaderId;
        eventBus.register(frag);
        return frag;
    }

    /**
     * Runs on the main thread because it may commit fragment transactions and touch views. While
     * the triage modify fragment is found by tag, the detail is still stored but no view work
     * happens; onCreateView applies the same check.
     */
    public void onEventMainThread(ProblemDetailEvent event) {
        mProblemDetail = event.problemDetail;
        FragmentManager fm = event.activity.getSupportFragmentManager();
        if (!isShowingTriageModifyFrag(fm)) {
            updateView(fm);
        }
    }

    /**
     * Three outcomes: with no detail or an empty header list the fragment removes itself, when
     * already attached it rebuilds the rows in place, and otherwise it adds itself so onCreateView
     * builds the rows. Example: the first event carries two headers and the fragment is not added,
     * so it is added under getTagName and the two rows appear when its view is created.
     */
    private void updateView(FragmentManager fm) {
        if (mProblemDetail == null) {
            if (isAdded()) {
                fm.beginTransaction().remove(this).commit();
            }
            return;
        }
        List<ProblemDetail.HeaderDetail> headers = mProblemDetail.getHeaderInfo();
        if (headers == null || headers.isEmpty()) {
            if (isAdded()) {
                fm.beginTransaction().remove(this).commit();
            }
            return;
        }
        if (isAdded()) {
            // Finds the container through the id that onCreateView set on it.
            addHeaders((ViewGroup) getView().findViewById(R.id.content));
        } else {
            fm.beginTransaction().add(mListHeaderId, this, getTagName()).commit();
        }
    }

    private static String getTagName() {
        return MyProblemListHeaderFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // This id lets updateView find the container again for in-place rebuilds.
        layout.setId(R.id.content);
        layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
        // getActivity can be null before attachment; in that case, or while triage modify is
        // shown, the layout is returned empty.
        if (getActivity() != null && !isShowingTriageModifyFrag(getActivity().getSupportFragmentManager())) {
            addHeaders(layout);
        }
        return layout;
    }

    private boolean isShowingTriageModifyFrag(FragmentManager fm) {
        return fm != null && fm.findFragmentByTag(TriageModifyFragment.getTagName()) != null;
    }

    /**
     * Clears the parent first so that repeated events rebuild the rows instead of appending to
     * them. Rows follow list order and unknown types are skipped. A doctor_info row needs a doctor
     * object and a clinic row needs non-empty text, while both tip types are always passed on.
     */
    private void addHeaders(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        parent.removeAllViews();
        if (mProblemDetail == null || mProblemDetail.getHeaderInfo() == null) {
            return;
        }
        List<ProblemDetail.HeaderDetail> headers = mProblemDetail.getHeaderInfo();
        for (int i=0;i<headers.size();i++) {
            ProblemDetail.HeaderDetail header = headers.get(i);
            switch (header.mType) {
                case "doctor_info":
                    if (mProblemDetail.getDoctor() != null) {
                        inflateDoctorHeader(inflater, parent);
                    }
                    break;
                case "clinic":
                    if (!TextUtils.isEmpty(header.mText)) {
                        inflateClinicHeader(inflater, parent, header);
                    }
                    break;
                case "disclaimer":
                case "wait_msg":
                    inflateTipHeader(inflater, parent, header);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the header text is empty, the tip falls back to a string resource: wait_msg gets the
     * no-reply text and disclaimer the replied text. Any other type with empty text adds no row.
     */
    private void inflateTipHeader(LayoutInflater inflater, ViewGroup parent, ProblemDetail.HeaderDetail header) {
        String tipText = header.mText;
        // Stored before the fallback, so an empty header text leaves plainText holding that empty
        // value even though a fallback string is shown.
        plainText = tipText;
        if (TextUtils.isEmpty(tipText)) {
            if ("wait_msg".equals(header.mType)) {
                tipText = getString(R.string.myproblem_reference_noreply);
            } else if ("disclaimer".equals(header.mType)) {
                tipText = getString(R.string.myproblem_reference_replied);
            } else{
                return;
            }
        }
        // Html.fromHtml treats newlines as plain whitespace, so they become line break tags first;
        // two sentences separated by a newline then stay on separate lines.
        tipText = tipText.replaceAll("\n", "<br/>");
        // Links found in the parsed HTML get the accent color, and taps on them go to JumpWithUrl
        // instead of the default link handling.
        SpannableStringBuilder spanText = HtmlSpanHelper.setURLSpan(Html.fromHtml(tipText)
                , new ClickableUrlSpan.OnUrlClickListener() {
                    @Override
                    public void onClickUrl(String url, String text) {
                        JumpWithUrl(getActivity(), url);
                    }
                }, Color.parseColor("#ea500e"), false);
        View convertView = inflater.inflate(R.layout.layout_myproblem_header_disclaimer, parent, false);
        TextView reference_view = (TextView) convertView.findViewById(R.id.reference_view);
        reference_view.setText(spanText);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        reference_view.setMovementMethod(LinkMovementMethod.getInstance());
        parent.addView(convertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Empty URLs are ignored. The redirect handler takes the URLs it accepts, with plainText
     * attached and a no-op completion callback. Any other URL is opened in the app's web view
     * through an intent action, with the auto-title flag set.
     */
    public void JumpWithUrl(Context context,String uri) {
        if (!TextUtils.isEmpty(uri)) {
            CyRedirectHandler cyRedirectHandler = new CyRedirectHandler();
            cyRedirectHandler.plainText = plainText; //设置plaintext的值
            if (CyRedirectHandler.isAccordWithCyRedirect(uri)) {
                cyRedirectHandler.onClick(context, uri, new CyRedirectHandler.CyRedirectCallback() {
                    @Override
                    public void onCyRedirectFinished() {
                    }
                });
            } else {
                NV.o(context,
                        "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                        "z5", uri,                      // URL to open
                        "ARG_AUTO_SET_TITLE",
                        true);                          // auto set title
            }
        }
    }

    /**
     * Builds the doctor card: avatar, name, clinic and title, tag chips and the avatar badge.
     * addHeaders calls it only when the detail has a doctor, and the reads below rely on that.
     * Tapping the card logs an event and opens the doctor's home screen with the id and name read
     * at tap time.
     */
    private View inflateDoctorHeader(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated detached and then added, so it is looked up by id on the new row.
        View row = inflater.inflate(R.layout.layout_myproblem_header_doc_info, parent, false);
        parent.addView(row);
        View convertView = row.findViewById(R.id.myproblem_header_doc_info);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getActivity()).addEvent("QAAskTopDoctorHomePage");
                NV.o(MyProblemListHeaderFragment.this, ClinicDoctorHomeActivity.class,
                        "f4", mProblemDetail.getDoctorId(),
                        "f5", mProblemDetail.getDoctorName());
            }
        });
        RoundedImageView ivAvatar = (RoundedImageView) convertView.findViewById(R.id.myproblem_header_doc_info_iv_avatar);
        TextView tvName = (TextView) convertView.findViewById(R.id.myproblem_header_doc_info_tv_name);
        TextView tvHospital = (TextView) convertView.findViewById(R.id.myproblem_header_doc_info_tv_hospital);
        //医生标签
        AutoFeedLineLayout llTags = (AutoFeedLineLayout) convertView.findViewById(R.id.doc_home_ll_doc_tags);
        View tvTags = convertView.findViewById(R.id.myproblem_header_doc_info_iv_avatar_tag);

        ProblemDetail detail = mProblemDetail;
        ivAvatar.setImageURL(detail.getDoctorImageUrl(), inflater.getContext());
        tvName.setText(detail.getDoctorName());
        ProblemDetail.DoctorDetail doctor = detail.getDoctor();
        // Doctor assistants get no clinic/title line; for other doctors the clinic name and title
        // are joined with one space.
        if (!detail.getDoctor().mIsDoctorAssistant) {
            tvHospital.setText(String.valueOf(doctor.mClinicName + " " + doctor.mTitle));
        }
        ArrayList<String> tags = doctor.mTags;
        // Each non-empty tag becomes a chip; a null or empty tag list hides the tag container
        // instead.
        if (tags != null && tags.size() > 0) {
            for (int j=0;j<tags.size();j++) {
                View tagView = getDocInfoTagView(tags.get(j));
                if (tagView != null) {
                    llTags.addView(tagView);
                }
            }
        } else {
            llTags.setVisibility(View.GONE);
        }
        // The avatar badge shows only when the problem info flags is_advanced_graph.
        tvTags.setVisibility(detail.getProblemInfo().is_advanced_graph ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Returns null for an empty tag so that the caller skips it. The chip is inflated without a
     * parent and gets its layout params when added to the container.
     */
    private View getDocInfoTagView(@NonNull String tagText){
        if(TextUtils.isEmpty(tagText)){
            return null;
        }
        TextView tvTags = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.view_doc_home_intro_green_tag,null);
        tvTags.setText(tagText);
        return tvTags;
    }

    /**
     * Builds the clinic row. The clinic name comes from the problem detail, not from the header.
     * The header text, already checked non-empty by addHeaders, gets the same newline and link
     * handling as tip rows.
     */
    private View inflateClinicHeader(LayoutInflater inflater, ViewGroup layout, ProblemDetail.HeaderDetail header) {
        // The row is inflated detached and then added, so the lookups below search only the new
        // row.
        View convertView = inflater.inflate(R.layout.layout_myproblem_header_clinic_info, layout, false);
        layout.addView(convertView);
        TextView tvClinic = (TextView) convertView.findViewById(R.id.myproblem_header_clinic_info_tv_clinic);

        tvClinic.setText(mProblemDetail.getClinicName());
        TextView tvReception = (TextView) convertView.findViewById(R.id.myproblem_header_clinic_info_tv_reception);
        String clinicText = header.mText.replaceAll("\n", "<br/>");

        SpannableStringBuilder spanText = HtmlSpanHelper.setURLSpan(Html.fromHtml(clinicText)
                , new ClickableUrlSpan.OnUrlClickListener() {
                    @Override
                    public void onClickUrl(String url, String text) {
                        JumpWithUrl(getActivity(),url);
                    }
                }, Color.parseColor("#ea500e"), false);

        tvReception.setText(spanText);
        tvReception.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }
}
