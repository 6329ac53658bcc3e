/*
 * A full-screen popup where the user toggles price tiers, service types and an expert flag, then
 * gets the choice back as a FindDoctorFilterInfo. The constructor copies the lists and the flag
 * from an incoming filter. initView then inflates the layout, binds the fields through the
 * processor found for this class, makes every choice a toggle and pre-selects the copied values.
 * Selection state lives only in each view's selected flag; onClickComplete reads the flags into a
 * new filter, hands it to the listener and dismisses. setFilterTabChangeListener must be called
 * before complete is tapped.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterFragment;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FindDoctorServiceWindow extends PopupWindow {
    @ViewBinding(idStr = "find_doc_service_price_1")
    protected TextView mFindDocServicePrice1;

    @ViewBinding(idStr = "find_doc_service_price_2")
    protected TextView mFindDocServicePrice2;

    @ViewBinding(idStr = "find_doc_service_price_3")
    protected TextView mFindDocServicePrice3;

    @ViewBinding(idStr = "find_doc_service_price_4")
    protected TextView mFindDocServicePrice4;

    @ViewBinding(idStr = "find_doc_service_graph")
    protected TextView mFindDocServiceGraph;

    @ViewBinding(idStr = "find_doc_service_inquriy")
    protected TextView mFindDocServiceInquriy;

    @ViewBinding(idStr = "find_doc_service_personal")
    protected TextView mFindDocServicePersonal;

    @ViewBinding(idStr = "find_doc_service_video")
    protected TextView mFindDocServiceVideo;

    @ViewBinding(idStr = "find_doc_service_title_expert")
    protected TextView mFindDocServiceTitleExpert;

    private Context context;
    /**
     * Receives the filter built by onClickComplete; it stays null until setFilterTabChangeListener
     * is called.
     */
    private FindDoctorFilterFragment.FilterTabChangeListener mFilterTabChangeListener;

    /**
     * Taken by reference from the incoming filter and read only while initView pre-selects
     * choices.
     */
    private ArrayList<String> mServiceList;
    private ArrayList<Integer> mPriceList;
    /**
     * 1 turns the expert filter on; any other value leaves it off, including the default 0 when no
     * filter is given.
     */
    private int mIsExpert;

    /**
     * Maps the four price views to the integers stored in FindDoctorFilterInfo.mPriceList;
     * selecting the first and third price views gives [1, 3].
     */
    public enum PriceTier {
        PRICE1(1),
        PRICE2(2),
        PRICE3(3),
        PRICE4(4);

        public int value;
        PriceTier(int value) {
            this.value = value;
        }
    }

    public FindDoctorServiceWindow(Context context) {
        // With a null filter nothing is pre-selected.
        this(context, null);
    }

    public FindDoctorServiceWindow(Context context, FindDoctorFilterInfo filter) {
        super(context);
        this.context = context;
        if (filter != null) {
            mServiceList = filter.mServiceTypeList;
            mPriceList = filter.mPriceList;
            mIsExpert = filter.mIsExpert;
        }
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.context)
                .inflate(AppResourceIds.LayoutRes2.view_find_doctor_filter_service, null);

        setContentView(view);

        // Binding must come before the listener wiring below, because setChoiceClickListener
        // dereferences each bound field.
        GeneralProcessor speProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass());
        speProcessor.bindViews(this, view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Window fills its parent and has a translucent background; it is focusable so it takes
        // input while shown.
        setBackgroundDrawable(this.context.getResources().getDrawable(AppResourceIds.ColorRes2.transparent_light_bg));
        setFocusable(true);

        getContentView().setFocusableInTouchMode(true);
        // A touch that reaches the content view itself dismisses the window; child views that
        // handle a touch, such as the clickable choices and buttons, keep it from reaching this
        // listener.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        setChoiceClickListener(mFindDocServicePrice1);
        setChoiceClickListener(mFindDocServicePrice2);
        setChoiceClickListener(mFindDocServicePrice3);
        setChoiceClickListener(mFindDocServicePrice4);

        setChoiceClickListener(mFindDocServiceGraph);
        setChoiceClickListener(mFindDocServiceInquriy);
        setChoiceClickListener(mFindDocServicePersonal);
        setChoiceClickListener(mFindDocServiceVideo);

        setChoiceClickListener(mFindDocServiceTitleExpert);

        // Pre-selection runs after the toggles are wired, and it only marks views as selected,
        // never clears them.
        if (mServiceList != null && !mServiceList.isEmpty()) {
            setServicesSelected(mServiceList);
        }

        if (mPriceList != null && !mPriceList.isEmpty()) {
            setPriceListSelected(mPriceList);
        }

        if (mIsExpert == 1) {
            setSelected(mFindDocServiceTitleExpert);
        }
    }

    private void setPriceListSelected(ArrayList<Integer> priceList) {
        if (mPriceList == null || mPriceList.isEmpty()) {
            return;
        }

        // Each tier is checked on its own, so [2, 4] selects the second and fourth price views,
        // and values outside 1 to 4 match nothing.
        if (priceList.contains(PriceTier.PRICE1.value)) {
            setSelected(mFindDocServicePrice1);
        }

        if (priceList.contains(PriceTier.PRICE2.value)) {
            setSelected(mFindDocServicePrice2);
        }

        if (priceList.contains(PriceTier.PRICE3.value)) {
            setSelected(mFindDocServicePrice3);
        }

        if (priceList.contains(PriceTier.PRICE4.value)) {
            setSelected(mFindDocServicePrice4);
        }
    }

    public void setFilterTabChangeListener(FindDoctorFilterFragment.FilterTabChangeListener listener) {
        mFilterTabChangeListener = listener;
    }

    private void setChoiceClickListener(final TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first and then colors by the new state: A1 when selected, A2 when
                // not.
                view.setSelected(!view.isSelected());
                view.setTextColor(view.isSelected() ? view.getResources().getColor(AppResourceIds.ColorRes2.A1)
                        : view.getResources().getColor(AppResourceIds.ColorRes2.A2));
            }
        });
    }

    /**
     * Only selected views change; a cleared view takes the text_normal color.
     */
    private void resetChoiceStatus(TextView view) {
        if (view.isSelected()) {
            view.setSelected(false);
            view.setTextColor(view.getResources().getColor(AppResourceIds.ColorRes2.text_normal));
        }
    }

    private void setServicesSelected(ArrayList<String> serviceTypeList) {
        if (serviceTypeList == null || serviceTypeList.isEmpty()) {
            return;
        }

        for (String service : serviceTypeList) {
            // Strings other than the four known keys are ignored, and matching is case-sensitive.
            switch (service) {
                case "graph":
                    setSelected(mFindDocServiceGraph);
                    break;
                case "inquiry":
                    setSelected(mFindDocServiceInquriy);
                    break;
                case "personal_doctor":
                    setSelected(mFindDocServicePersonal);
                    break;
                case "video":
                    setSelected(mFindDocServiceVideo);
                    break;
            }
        }
    }

    private void setSelected(TextView textView) {
        textView.setSelected(true);
        textView.setTextColor(textView.getResources().getColor(AppResourceIds.ColorRes2.A1));
    }

    @ClickResponder(idStr = "reset")
    protected void onClickReset(View view) {
        reset();
    }

    @ClickResponder(idStr = "complete")
    protected void onClickComplete(View view) {
        FindDoctorFilterInfo filterInfo = new FindDoctorFilterInfo();

        ArrayList<Integer> priceList = new ArrayList<>();
        if (mFindDocServicePrice1.isSelected()) {
            priceList.add(PriceTier.PRICE1.value);
        }

        if (mFindDocServicePrice2.isSelected()) {
            priceList.add(PriceTier.PRICE2.value);
        }

        if (mFindDocServicePrice3.isSelected()) {
            priceList.add(PriceTier.PRICE3.value);
        }

        if (mFindDocServicePrice4.isSelected()) {
            priceList.add(PriceTier.PRICE4.value);
        }

        // With no price chosen, mPriceList keeps whatever a new FindDoctorFilterInfo holds instead
        // of an empty list; the service list below is handled the same way.
        if (priceList.size() > 0) {
            filterInfo.mPriceList = priceList;
        }

        ArrayList<String> serviceList = new ArrayList<>();
        if (mFindDocServiceGraph.isSelected()) {
            serviceList.add("graph");
        }

        if (mFindDocServiceInquriy.isSelected()) {
            serviceList.add("inquiry");
        }

        if (mFindDocServicePersonal.isSelected()) {
            serviceList.add("personal_doctor");
        }

        if (mFindDocServiceVideo.isSelected()) {
            serviceList.add("video");
        }

        if (serviceList.size() > 0) {
            filterInfo.mServiceTypeList = serviceList;
        }

        // Only a selected expert view sets mIsExpert to 1; otherwise the new filter keeps its own
        // value.
        if (mFindDocServiceTitleExpert.isSelected()) {
            filterInfo.mIsExpert = 1;
        }

        // The listener is called before dismiss, with null as its second argument.
        mFilterTabChangeListener.onFilterTabChanged(filterInfo, null);
        dismiss();
    }

    /**
     * Clears all nine choices without notifying the listener; the window stays open until complete
     * is tapped or the background is touched.
     */
    public void reset() {
        resetChoiceStatus(mFindDocServicePrice1);
        resetChoiceStatus(mFindDocServicePrice2);
        resetChoiceStatus(mFindDocServicePrice3);
        resetChoiceStatus(mFindDocServicePrice4);

        resetChoiceStatus(mFindDocServiceGraph);
        resetChoiceStatus(mFindDocServiceInquriy);
        resetChoiceStatus(mFindDocServicePersonal);
        resetChoiceStatus(mFindDocServiceVideo);

        resetChoiceStatus(mFindDocServiceTitleExpert);
    }
}
