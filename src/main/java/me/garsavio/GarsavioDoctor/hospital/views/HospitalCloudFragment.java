/*
 * Shows the online-hospital home tab: a pager of entry cells, a lessons block, three
 * child-fragment lists and a special-sale image area. initView creates a HospitalCloudPresenter
 * and attaches this fragment as its HospitalView. The presenter then fills the screen through the
 * set, show, more and refresh methods, which write into the bound views and hang click listeners
 * on them. Most of these listeners log an EventTracker event and open a screen through NV.
 * onResume, onStop and onDestroy are passed to the presenter once it exists, and the entry cells
 * live in one or two MainEntriesPageHolder pages that initEntriesPager rebuilds only when the
 * needed page count changes.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.infos.GoodRateInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.HospitalMainInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.SpecialSaleInfo;
import me.garsavio.GarsavioDoctor.hospital.models.infos.ThanksMailInfo;
import me.garsavio.GarsavioDoctor.hospital.presenter.HospitalCloudPresenter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.askdoc.DoctorService.chunyuguoji.GarsavioGuojiWebViewAct;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.fragment.MainPageActionBarFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.fragment_hospital_cloud_main)
public class HospitalCloudFragment extends CYDoctorFragment implements HospitalView {

    private static final String TAG = "HospitalCloudFragment";
    /**
     * Shared by showDialog and dismissDialog, so that dismissing closes the dialog opened under
     * the same tag.
     */
    private static final String DIALOG_LOADING_TAG = "dialog_loading_tag";

    @ViewBinding(id = R.id.hospital_home_vp_entries)
    ViewPager mEntryPager;

    @ViewBinding(id = R.id.hospital_ll_lesson_bar)
    LinearLayout mLlLessonBar;
    @ViewBinding(id = R.id.hospital_ll_lesson_all_content)
    RelativeLayout mLlLessonContent;
    @ViewBinding(id = R.id.hospital_fl_lesson_container_1)
    RelativeLayout mFlLessonContainer1;
    @ViewBinding(id = R.id.hospital_iv_lesson_figure_1)
    ImageView mIvLessonFigure1;
    @ViewBinding(id = R.id.hospital_tv_lesson_title_1)
    TextView mTvLessonTitle1;
    @ViewBinding(id = R.id.hospital_tv_lesson_author_1)
    TextView mTvLessonAuthor1;
    @ViewBinding(id = R.id.hospital_ll_lesson_container_2)
    RelativeLayout mLlLessonContainer2;
    @ViewBinding(id = R.id.hospital_riv_lesson_icon_2)
    RoundedImageView mRivLessonIcon2;
    @ViewBinding(id = R.id.hospital_tv_lesson_title_2)
    TextView mTvLessonTitle2;
    @ViewBinding(id = R.id.hospital_tv_lesson_author_2)
    TextView mTvLessonAuthor2;
    @ViewBinding(id = R.id.hospital_tv_lesson_position_2)
    TextView mTvLessonPosition2;
    @ViewBinding(id = R.id.hospital_ll_lesson_container_3)
    RelativeLayout mLlLessonContainer3;
    @ViewBinding(id = R.id.hospital_riv_lesson_icon_3)
    RoundedImageView mRivLessonIcon3;
    @ViewBinding(id = R.id.hospital_tv_lesson_title_3)
    TextView mTvLessonTitle3;
    @ViewBinding(id = R.id.hospital_tv_lesson_author_3)
    TextView mTvLessonAuthor3;
    @ViewBinding(id = R.id.hospital_tv_lesson_position_3)
    TextView mTvLessonPosition3;

    // 号外模块
    @ViewBinding(id = R.id.hospital_f_hot_topic)
    HospitalDoctorTopicFragment mFHotTopic;
    @ViewBinding(id = R.id.hospital_ll_hot_topic_more)
    LinearLayout mLlHotTopicMore;

    // 大家说模块
    @ViewBinding(id = R.id.hospital_f_good_rate)
    HospitalGoodRateFragment mFGoodRate;
    @ViewBinding(id = R.id.hospital_iv_good_rate_refresh)
    ImageView mIvGoodRateRefresh;

    // 感谢信模块
    @ViewBinding(id = R.id.hospital_f_thanks_mail)
    HospitalThanksMailFragment mFThanksMail;
    @ViewBinding(id = R.id.hospital_iv_thanks_mail_refresh)
    ImageView mIvThanksMailRefresh;

    /**
     * Page indicator row, visible only when setModulesInfo gets more than six entries and
     * therefore builds two pages.
     */
    @ViewBinding(id = R.id.hospital_home_ll_pager_icon_view)
    View mPagerIconView;
    @ViewBinding(id = R.id.cell_hospital_main_iv_page_1)
    ImageView mPage1Icon;
    @ViewBinding(id = R.id.cell_hospital_main_iv_page_2)
    ImageView mPage2Icon;

    @ViewBinding(id = R.id.hospital_sv_scroll)
    ScrollView mSvScroll;

    // 优惠专区
    @ViewBinding(id = R.id.special_sale_container)
    LinearLayout mSpecialContainer;
    @ViewBinding(id = R.id.special_sale_image_list)
    LinearLayout mSpecialSaleImageList;
    @ViewBinding(id = R.id.special_sale_image_1)
    ImageView mSpecialImage1;
    @ViewBinding(id = R.id.special_sale_image_2)
    ImageView mSpecialImage2;
    @ViewBinding(id = R.id.hospital_ll_special_sale_bar)
    LinearLayout mSpecialSaleBar;
    @ViewBinding(id = R.id.hospital_special_sale_arrow)
    ImageView mSpecialScaleArrow;

    /**
     * Created in initView and null before that, which is why each lifecycle forwarder checks it.
     */
    private HospitalCloudPresenter mPresenter;
    /**
     * Application context from initValue, used for image loading, event logging and the NEW_TASK
     * launches; it is null until initView runs.
     */
    private Context mContext;
    /**
     * Runs parallel to mEntriesHolders: index 0 or 1 of both lists is the same page, and each list
     * holds zero, one or two entries.
     */
    private ArrayList<View> mEntriesViews = new ArrayList<>();
    private ArrayList<MainEntriesPageHolder> mEntriesHolders = new ArrayList<>();
    @ViewBinding(id = R.id.tab_air_hospital_actionbar_fragment)
    MainPageActionBarFragment mActionBarFragment;
    /**
     * Holds the mEntriesViews list itself, not a copy, because the adapter constructor keeps the
     * reference it is given.
     */
    private SimpleEntryViewPagerAdapter mPagerAdapter;

    /**
     * Sets the action-bar title first, then the context, then the presenter, so mContext is
     * already set when the presenter is created and attached.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mActionBarFragment.setTitleBar(false
                , getResources().getString(R.string.tab_bar_doc_service));

        initValue();
        initPresenter();
    }

    /**
     * Builds one or two six-cell pages. It returns early when the existing page count already
     * matches, keeping the current views, texts and listeners. Otherwise it clears both lists and
     * refills them, sets a new adapter, hides the indicator and installs a page-change listener.
     * For example, a call with false after an earlier call with true finds one view, so it
     * rebuilds with two pages.
     */
    private void initEntriesPager(boolean justOnePage) {
        if ((mEntriesViews.size() == 1 && justOnePage)
                || (mEntriesViews.size() == 2 && !justOnePage) ) {
            return;
        }
        mEntriesViews.clear();
        mEntriesHolders.clear();

        // getActivity() must be non-null here, so this only works while the fragment is attached.
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view;
        MainEntriesPageHolder holder;

        // Inflated with no parent; the pager attaches each page to its container in
        // instantiateItem.
        view = layoutInflater.inflate(R.layout.cell_hospital_main_module, null);
        holder = new MainEntriesPageHolder(view);
        mEntriesViews.add(view);
        mEntriesHolders.add(holder);

        if (!justOnePage) {
            view = layoutInflater.inflate(R.layout.cell_hospital_main_module, null);
            holder = new MainEntriesPageHolder(view);
            mEntriesViews.add(view);
            mEntriesHolders.add(holder);

            // holder now refers to the second page. Its six cells start INVISIBLE, so
            // setModulesInfo reveals only the slots it fills while the layout keeps their space.
            for (LinearLayout llModule : holder.models) {
                llModule.setVisibility(View.INVISIBLE);
            }
        }

        mPagerAdapter = new SimpleEntryViewPagerAdapter(mEntriesViews);
        mEntryPager.setAdapter(mPagerAdapter);
        // Hidden here on every rebuild; setModulesInfo sets the final indicator visibility after
        // this returns.
        mPagerIconView.setVisibility(View.GONE);

        // This setter replaces the previous listener, so repeated rebuilds do not stack listeners.
        mEntryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 marks the first dot selected and any other position marks the second,
                // which holds because there are never more than two pages.
                if (position == 0) {
                    mPage1Icon.setImageResource(R.drawable.cell_hospital_main_page_icon_selected);
                    mPage2Icon.setImageResource(R.drawable.cell_hospital_main_page_icon_normal);
                } else {
                    mPage1Icon.setImageResource(R.drawable.cell_hospital_main_page_icon_normal);
                    mPage2Icon.setImageResource(R.drawable.cell_hospital_main_page_icon_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mEntryPager.setCurrentItem(0);
    }

    /**
     * Logs the clinic event, then opens the target by action string rather than by class.
     */
    private void gotoClinic() {
        EventTracker.getInstance(mContext).addEvent(
                "OnlineHospitalSixCellCYClinic");
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC");
    }

    /**
     * The three lifecycle forwarders pass the event on only when initPresenter has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mPresenter != null) {
            this.mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }
    }

    private void initValue() {
        mContext = getActivity().getApplicationContext();
    }

    /**
     * onCreate runs before attachView, so the presenter is set up before it holds this view.
     */
    private void initPresenter() {
        mPresenter = new HospitalCloudPresenter();
        mPresenter.onCreate();
        mPresenter.attachView(this);
    }

    @Override
    public void showDialog(String message) {
        this.showDialog(message, DIALOG_LOADING_TAG);
    }

    @Override
    public void dismissDialog() {
        this.dismissDialog(DIALOG_LOADING_TAG);
    }

    /**
     * Fallback wiring used when no module config arrives. Only cells 1 to 4 of page 0 get fixed
     * destinations; cells 5 and 6 keep whatever listener they had. It reads
     * mEntriesHolders.get(0), so initEntriesPager must have built at least one page first, as
     * setModulesInfo does before calling it.
     */
    @Override
    public void setModulesDefault() {

        mEntriesHolders.get(0).mLlModule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoFindDoctor();
            }
        });
        mEntriesHolders.get(0).mLlModule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPersonalDoctor();
            }
        });
        mEntriesHolders.get(0).mLlModule3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoClinic();
            }
        });
        mEntriesHolders.get(0).mLlModule4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAppointment();
            }
        });
    }

    /**
     * Fills up to twelve cells across at most two pages, six per page. Example with 8 entries: 8 >
     * 6 gives two pages and a visible indicator. Entries 0 to 5 fill page 0, entry 6 goes to page
     * 1 slot 0 and entry 7 to slot 1, and the tail loop then hides page 1 slots 2 to 5.
     */
    @Override
    public void setModulesInfo(List<HospitalMainInfo.DataEntity.UiConfigEntity.OnlineHospitalHomeEntity> homeEntities) {
        // For a null or empty list: one page with the four fixed destinations and no indicator.
        if ((homeEntities == null) || (homeEntities.size() == 0)) {
            initEntriesPager(true);
            setModulesDefault();
            mPagerIconView.setVisibility(View.GONE);
            return ;
        }

        // A seventh entry or more needs the second page.
        if (homeEntities.size() - 0 > MainEntriesPageHolder.ITEMS_PER_PAGE) {
            initEntriesPager(false);
            mPagerIconView.setVisibility(View.VISIBLE);
        } else {
            initEntriesPager(true);
            mPagerIconView.setVisibility(View.GONE);
        }

        int i;
        int itemPosition = 0;
        int pageNum = 0;
        for (i = 0; i < homeEntities.size(); i++) {
            HospitalMainInfo.DataEntity.UiConfigEntity.OnlineHospitalHomeEntity homeEntity = homeEntities.get(i);

            itemPosition = i + 0;
            // Turns the overall index into a page and slot; index 7 gives page 7/6 = 1 and slot
            // 7%6 = 1.
            pageNum = itemPosition/MainEntriesPageHolder.ITEMS_PER_PAGE;
            itemPosition %= MainEntriesPageHolder.ITEMS_PER_PAGE;

            // Only two pages exist, so index 12 onward is dropped; the loop stops at the first
            // such index.
            if (pageNum >= 2) {
                break;
            }

            GlideApp.with(mContext).load(homeEntity.icon)
                    .into(mEntriesHolders.get(pageNum).icons[itemPosition]);
            mEntriesHolders.get(pageNum).titles[itemPosition].setText(homeEntity.text);
            // The listener chooses its destination from the entity's name at click time.
            mEntriesHolders.get(pageNum).models[itemPosition].setOnClickListener(
                    getModuleListener(homeEntity));
            // Needed because second-page cells, and cells hidden by an earlier call, start out
            // INVISIBLE.
            mEntriesHolders.get(pageNum).models[itemPosition].setVisibility(View.VISIBLE);
        }

        // hide the unused slots of the last filled page
        if (pageNum < mEntriesHolders.size()) {
            // pageNum and itemPosition still hold the last entry handled. After a break at index
            // 12, pageNum is 2 and the guard skips this. With 4 entries itemPosition is 3, so
            // slots 4 and 5 of page 0 are hidden; with 6 or 12 entries itemPosition is 5 and
            // nothing is hidden.
            for (i = itemPosition + 1; i < MainEntriesPageHolder.ITEMS_PER_PAGE; i++) {
                mEntriesHolders.get(pageNum).models[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds one cell listener bound to a single entity; its fields are read when the cell is
     * clicked, not when the listener is made.
     */
    private View.OnClickListener getModuleListener(final HospitalMainInfo.DataEntity.UiConfigEntity.OnlineHospitalHomeEntity homeEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null name is treated as empty and falls to the default branch. Known names
                // must match exactly, including case.
                switch (homeEntity.name == null ? "" : homeEntity.name) {
                    case "find":
                        gotoFindDoctor();
                        break;
                    case "personal_doctor":
                        gotoPersonalDoctor();
                        break;
                    case "appointment":
                        gotoAppointment();
                        break;
                    case "clinic":
                        gotoClinic();
                        break;
                    // Opens a web view with the entity's url and text as extras, plus the
                    // close-button and auto-title flags.
                    case "buy_medicine":
                        EventTracker.getInstance(mContext).addEvent(
                                "OnlineHospitalSixCellQuickDrug");
                        NV.o(getActivity(),
                                CommonWebViewActivity40.class,
                                "z5",
                                homeEntity.url,
                                "z6",
                                homeEntity.text,
                                "ARG_ACTION_BAR_CLOSE",
                                true,
                                "ARG_AUTO_SET_TITLE",
                                true
                        );
                        break;
                    // Opens its own web activity with the entity url and a fixed title instead of
                    // the entity's text, and passes no auto-title flag.
                    case "oversea":
                        EventTracker.getInstance(mContext).addEvent(
                                "OnlineHospitalSixCellOverseasDoc");
                        NV.o(getActivity(),
                                GarsavioGuojiWebViewAct.class,
                                "ARG_ACTION_BAR_CLOSE",
                                true,
                                "z5",
                                homeEntity.url,

                                "z6",
                                "海外问诊");
                        break;
                    // Unknown names open a generic web view only when both url and name are
                    // non-empty; otherwise the click does nothing. The launch uses the application
                    // context, which Android requires to carry FLAG_ACTIVITY_NEW_TASK, and the
                    // name is logged under info_name.
                    default:
                        if (!TextUtils.isEmpty(homeEntity.url) && !TextUtils.isEmpty(homeEntity.name)) {
                            EventTracker.getInstance(mContext)
                                    .addEvent("OnlineHospitalSixCellExtensible",
                                            "info_name", homeEntity.name);
                            NV.of(mContext, Intent.FLAG_ACTIVITY_NEW_TASK,
                                    CommonWebViewActivity40.class,
                                    "z5",
                                    homeEntity.url,
                                    "ARG_AUTO_SET_TITLE",
                                    true,
                                    "IS_SHOW_CIRCLE_LOADING",
                                    true);
                        }
                        break;
                }
            }
        };
    }

    public void gotoFindDoctor() {
        EventTracker.getInstance(mContext).addEvent("OnlineHospitalSixCellSearchDoc");
        NV.o(getActivity(), DoctorQuickFindActivity.class);
    }

    private void gotoPersonalDoctor() {
        EventTracker.getInstance(mContext).addEvent("OnlineHospitalSixCellPrivateDoc");
        NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY",
                "IS_SHOW_CIRCLE_LOADING", true);
    }

    /**
     * Passes a fixed relative url with can_register=1 to the web view, along with the auto-title
     * and circle-loading flags.
     */
    private void gotoAppointment() {   // 预约挂号
        EventTracker.getInstance(mContext).addEvent(
                "OnlineHospitalSixCellRegisterApply");

        NV.o(this, CommonWebViewActivity40.class,
                "z5", "/api/search/hospital/list_h5/?can_register=1",
                "ARG_AUTO_SET_TITLE",
                true,
                "IS_SHOW_CIRCLE_LOADING",
                true);
    }

    private void gotoOthers() {
        GarsavioDoctorApp.getAppContext();
        showToast("请连接网络后重试");
    }

    /**
     * Fills the lessons block: the banner cell, then the first two gallery cells. It needs banner
     * and gallery both non-null, even though the banner part reads only banner, and on a null it
     * returns with the block's visibility untouched. With fewer than two gallery items the banner
     * is shown, and cells 2 and 3 stay as they were.
     */
    @Override
    public void setLessons(HospitalMainInfo.DataEntity.FamousDocNewsEntity famousDocNewsEntity) {

        // Cell order matches gallery order: cells.get(0) is the banner, and 1 and 2 are gallery
        // items 0 and 1.
        ArrayList<ViewGroup> cells = new ArrayList<>();
        cells.add(mFlLessonContainer1);
        cells.add(mLlLessonContainer2);
        cells.add(mLlLessonContainer3);

        if (famousDocNewsEntity == null || famousDocNewsEntity.banner == null
                || famousDocNewsEntity.gallery == null) {
            return ;
        }
        mLlLessonContent.setVisibility(View.VISIBLE);

        //特邀专家
        GlideApp.with(mContext).load(famousDocNewsEntity.banner.image)
                .into(mIvLessonFigure1);
        mTvLessonTitle1.setText(famousDocNewsEntity.banner.title);
        // The author line joins the doctor's name, clinic name and title with single spaces;
        // without a doctor the previous text stays.
        if (famousDocNewsEntity.banner.doctor != null) {
            mTvLessonAuthor1.setText(famousDocNewsEntity.banner.doctor.name
                    + " " + famousDocNewsEntity.banner.doctor.clinic_name + " "
                    + famousDocNewsEntity.banner.doctor.title);
        }

        // The banner click passes an empty title and only its news id.
        setLessonListener(cells.get(0), "",
                "", famousDocNewsEntity.banner.news_id);

        //精彩速递
        if (!(famousDocNewsEntity.gallery.size() >= 2)) {
            return ;
        }
        // A gallery item without a doctor leaves its cell's title, texts and listener unchanged.
        if (famousDocNewsEntity.gallery.get(0).doctor != null) {
            mRivLessonIcon2.setImageURL(famousDocNewsEntity.gallery.get(0).doctor.image, mContext);
            mTvLessonTitle2.setText(famousDocNewsEntity.gallery.get(0).title);
            mTvLessonAuthor2.setText(famousDocNewsEntity.gallery.get(0).doctor.name);
            mTvLessonPosition2.setText(famousDocNewsEntity.gallery.get(0).doctor.title);

            setLessonListener(cells.get(1), "",
                    famousDocNewsEntity.gallery.get(0).title, famousDocNewsEntity.gallery.get(0).news_id);
        }
        if (famousDocNewsEntity.gallery.get(1).doctor != null) {
            mRivLessonIcon3.setImageURL(famousDocNewsEntity.gallery.get(1).doctor.image, mContext);
            mTvLessonTitle3.setText(famousDocNewsEntity.gallery.get(1).title);
            mTvLessonAuthor3.setText(famousDocNewsEntity.gallery.get(1).doctor.name);
            mTvLessonPosition3.setText(famousDocNewsEntity.gallery.get(1).doctor.title);

            setLessonListener(cells.get(2), "",
                    famousDocNewsEntity.gallery.get(1).title, famousDocNewsEntity.gallery.get(1).news_id);
        }
    }

    /**
     * This only attaches a listener the presenter builds, as do moreHotTopic, refreshGoodRate and
     * refreshThanksMail.
     */
    @Override
    public void moreLessons(View.OnClickListener listener) {
        mLlLessonBar.setOnClickListener(listener);
    }

    @Override
    public void showHotTopic(List<HospitalMainInfo.DataEntity.DoctorTopicEntity> doctorTopicEntities) {
        mFHotTopic.show();
        mFHotTopic.updateFragment(doctorTopicEntities);
    }

    @Override
    public void moreHotTopic(View.OnClickListener listener) {
        mLlHotTopicMore.setOnClickListener(listener);
    }

    @Override
    public void showGoodRate(List<GoodRateInfo.DataEntity> goodRateInfos) {
        mFGoodRate.show();
        mFGoodRate.updateFragment(goodRateInfos);
    }

    @Override
    public void refreshGoodRate(View.OnClickListener listener) {
        mIvGoodRateRefresh.setOnClickListener(listener);
    }

    @Override
    public void showThanksMail(List<ThanksMailInfo.DataEntity> thanksMailInfos) {
        mFThanksMail.show();
        mFThanksMail.updateFragment(thanksMailInfos);
    }

    @Override
    public void refreshThanksMail(View.OnClickListener listener) {
        mIvThanksMailRefresh.setOnClickListener(listener);
    }

    /**
     * Lays out the special-sale area. Images 0 and 1 go to the two large fixed views using
     * largeImageUrl, and images 2 up to 10 go into rows of three using normalImageUrl; fewer than
     * two images hides the whole area. Example with 7 images: image 2 inflates row A into slot 0,
     * and images 3 and 4 take slots 1 and 2. Image 5 then inflates row B, image 6 takes its slot
     * 1, and row B slot 2 gets no image load and no listener.
     */
    @Override
    public void showSpecialSale(SpecialSaleInfo.DataEntity dataEntity) {
        if (dataEntity == null || dataEntity.imageList == null
                || dataEntity.imageList.size() < 2) {
            mSpecialContainer.setVisibility(View.GONE);
            return ;
        }
        mSpecialContainer.setVisibility(View.VISIBLE);

        GlideApp.with(getActivity()).load(dataEntity.imageList.get(0).largeImageUrl)
                .into(mSpecialImage1);
        GlideApp.with(getActivity()).load(dataEntity.imageList.get(1).largeImageUrl)
                .into(mSpecialImage2);

        onSalePicClick(mSpecialImage1, dataEntity.imageList.get(0).jumpInfo, 0);
        onSalePicClick(mSpecialImage2, dataEntity.imageList.get(1).jumpInfo, 1);
        // Clears rows from an earlier call so that repeated updates do not stack rows.
        mSpecialSaleImageList.removeAllViews();

        int itemsNow = 2;
        int maxItemNum = 11;
        int totalItems = dataEntity.imageList.size();
        // Reused across rows and refilled with the new row's three views whenever a row starts.
        ImageView imageViews[] = new ImageView[3];

        // Caps the total at 11, so the grid holds at most nine images in three rows.
        totalItems = (totalItems >= maxItemNum) ? maxItemNum : totalItems;

        // isShowList controls both the arrow and the bar click; the else branch clears the
        // listener so an earlier one does not stay active.
        if (dataEntity.isShowList) {
            mSpecialScaleArrow.setVisibility(View.VISIBLE);

            mSpecialSaleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String hotSaleUrl = "/api/v8/get_hot_sale_list/";
                    NV.of(mContext, Intent.FLAG_ACTIVITY_NEW_TASK,
                            CommonWebViewActivity40.class,
                            "z5",
                            hotSaleUrl,
                            "ARG_AUTO_SET_TITLE",
                            true);
                }
            });
        } else {
            mSpecialScaleArrow.setVisibility(View.GONE);
            mSpecialSaleBar.setOnClickListener(null);
        }

        // remaining items are laid out three per row
        while (itemsNow < totalItems) {
            // Offsets 0, 3 and 6 start a new row; other offsets reuse the current row's views.
            switch ((itemsNow - 2) % 3) {
                case 0:
                    View saleRowView = getActivity().getLayoutInflater().inflate(
                            R.layout.cell_special_sale_item, null);
                    imageViews[0] = (ImageView) saleRowView.findViewById(R.id.image1);
                    imageViews[1] = (ImageView) saleRowView.findViewById(R.id.image2);
                    imageViews[2] = (ImageView) saleRowView.findViewById(R.id.image3);
                    mSpecialSaleImageList.addView(saleRowView);
                    break;
            }

            // The row slot is (itemsNow - 2) % 3, so image 6 lands in slot 1 of the second row.
            GlideApp.with(getActivity()).load(dataEntity.imageList.get(itemsNow).normalImageUrl)
                    .into(imageViews[(itemsNow - 2) % 3]);
            onSalePicClick(imageViews[(itemsNow - 2) % 3],
                    dataEntity.imageList.get(itemsNow).jumpInfo, itemsNow);

            itemsNow++;
        }
    }

    /**
     * @param whichOne 哪个图标被点击。
     */
    private void onSalePicClick(View listener, final JumpInfo jumpInfo, final int whichOne) {
        // The JumpInfo is dispatched before the event is logged, and the rank goes out as a
        // decimal string, e.g. "4" for the third grid image.
        listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (new JumpDispatcher(getActivity())).invoke(jumpInfo);

                EventTracker.getInstance(getActivity()).addEvent(
                        "OnlineHospitalHotSale"
                        , "hotsale_rank", "" + whichOne
                );
            }
        });
    }

    /**
     * Every caller in this file passes an empty escape, so the news screen gets only a title and a
     * news id. The intent is built from the application context but started through the fragment,
     * so no NEW_TASK flag is needed.
     */
    private void setLessonListener(ViewGroup cell, final String escape,
                                   final String title, final int newsID) {
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance(getActivity()).addEvent("OnlineHospitalFamousDoctor");
                startActivity(NV.buildIntent(
                        mContext, "me.garsavio.action.NewsDetail",
                        "z5", escape,
                        "z6", title,
                        "z0", newsID,
                        "IS_SHOW_CIRCLE_LOADING", true
                        )
                );
            }
        });
    }

    /**
     * One entry page of six cells; the arrays expose the bound fields by slot index, so
     * setModulesInfo can address them by number.
     */
    public static class MainEntriesPageHolder {
        /**
         * Drives the paging math in setModulesInfo; the layout, the six fields of each kind and
         * the constructor all assume exactly six.
         */
        public static final int ITEMS_PER_PAGE = 6;

        @ViewBinding(id = R.id.hospital_iv_icon_1)
        ImageView mIvIcon1;
        @ViewBinding(id = R.id.hospital_tv_title_1)
        TextView mTvTitle1;
        @ViewBinding(id = R.id.hospital_iv_icon_2)
        ImageView mIvIcon2;
        @ViewBinding(id = R.id.hospital_tv_title_2)
        TextView mTvTitle2;
        @ViewBinding(id = R.id.hospital_iv_icon_3)
        ImageView mIvIcon3;
        @ViewBinding(id = R.id.hospital_tv_title_3)
        TextView mTvTitle3;
        @ViewBinding(id = R.id.hospital_iv_icon_4)
        ImageView mIvIcon4;
        @ViewBinding(id = R.id.hospital_tv_title_4)
        TextView mTvTitle4;
        @ViewBinding(id = R.id.hospital_iv_icon_5)
        ImageView mIvIcon5;
        @ViewBinding(id = R.id.hospital_tv_title_5)
        TextView mTvTitle5;
        @ViewBinding(id = R.id.hospital_iv_icon_6)
        ImageView mIvIcon6;
        @ViewBinding(id = R.id.hospital_tv_title_6)
        TextView mTvTitle6;
        @ViewBinding(id = R.id.hospital_ll_module_1)
        LinearLayout mLlModule1;
        @ViewBinding(id = R.id.hospital_ll_module_2)
        LinearLayout mLlModule2;
        @ViewBinding(id = R.id.hospital_ll_module_3)
        LinearLayout mLlModule3;
        @ViewBinding(id = R.id.hospital_ll_module_4)
        LinearLayout mLlModule4;
        @ViewBinding(id = R.id.hospital_ll_module_5)
        LinearLayout mLlModule5;
        @ViewBinding(id = R.id.hospital_ll_module_6)
        LinearLayout mLlModule6;

        ImageView icons[] = new ImageView[ITEMS_PER_PAGE];
        TextView titles[] = new TextView[ITEMS_PER_PAGE];
        LinearLayout models[] = new LinearLayout[ITEMS_PER_PAGE];

        /**
         * Binding must finish before the arrays are filled, or they would store nulls. Index k of
         * each array is cell k + 1.
         */
        public MainEntriesPageHolder(View view) { // 从一个 inflater 创建
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);

            icons[0] = mIvIcon1;
            icons[1] = mIvIcon2;
            icons[2] = mIvIcon3;
            icons[3] = mIvIcon4;
            icons[4] = mIvIcon5;
            icons[5] = mIvIcon6;

            titles[0] = mTvTitle1;
            titles[1] = mTvTitle2;
            titles[2] = mTvTitle3;
            titles[3] = mTvTitle4;
            titles[4] = mTvTitle5;
            titles[5] = mTvTitle6;

            models[0] = mLlModule1;
            models[1] = mLlModule2;
            models[2] = mLlModule3;
            models[3] = mLlModule4;
            models[4] = mLlModule5;
            models[5] = mLlModule6;
        }
    }

    /**
     * Serves a fixed list of pre-built page views instead of creating pages on demand.
     */
    public static class SimpleEntryViewPagerAdapter extends PagerAdapter {
        private List<View> mViews;

        public SimpleEntryViewPagerAdapter(List<View> viewLists) {
            this.mViews = viewLists;
        }

        /**
         * Views no longer in the list report POSITION_NONE, so the pager drops them on a data-set
         * change; the others report their current index.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = mViews.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            } else {
                return index;
            }
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        /**
         * Adds the pre-built view and returns the view itself as the page key, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
