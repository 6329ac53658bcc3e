/*
 * Picks a view holder for each chat item by a string key. A key generator derives the key from a
 * ProblemPost's content type, and the constructor registers a table that binds each key to a
 * holder class and the arguments to build it with. Every holder gets the shared EventBus. The
 * audio holders also get Boolean true, and two system-message keys also get an Integer drawable
 * id. The adapter subscribes itself on the same bus and redraws the whole list whenever an audio
 * download result is delivered.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.holder.QARecipeCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.BuyDrugCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAADHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QACommonCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QACouponHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAMixCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QAPatientAssessHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QARecommendCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QASystemAskCardHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels.QATelRecommendHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2;
import me.garsavio.base.adapter.QAAudioViewHolder;
import me.garsavio.base.adapter.QAImageViewHolder;
import me.garsavio.base.adapter.QASystemClickableMessageHolder;
import me.garsavio.base.adapter.QASystemMessageViewHolder;
import me.garsavio.base.adapter.QATextViewHolder;
import me.garsavio.base.adapter.QAUnknownHolder;
import me.garsavio.model.data.ProblemPost;

/**
 *
 * 问医生数据{@link ProblemPost}的Adapter
 */
public class ProblemPostAdapter extends G7BaseAdapter {

    /**
     * Held from construction for the adapter's lifetime.
     */
    private Context mContext;
    /**
     * The same bus instance is handed to every registered holder and is also the one this adapter
     * subscribes to, so holders and adapter share one event channel.
     */
    private EventBus mEventBus;

    /**
     * The eventBus argument must not be null, because register is called on it straight away. It
     * must also be the bus that carries AudioDownloadResult events, or onEventMainThread never
     * fires.
     */
    public ProblemPostAdapter(Context context, final EventBus eventBus) {
        super(context);

        mEventBus = eventBus;
        mContext = context;
        // Registration here is what lets onEventMainThread below receive events. The field is
        // assigned first, so the same instance is both subscribed and passed to holders.
        mEventBus.register(this);

        // Each addHolder call after this pairs a key with the item class ProblemPost, a holder
        // class, and two parallel arrays of parameter types and argument values. These must match
        // in count and order, for example {EventBus.class, Boolean.class} with {mEventBus, true}
        // for audio. Several keys share a holder: text_left, text_right and welcome all use
        // QATextViewHolder.
        setHolderKeyGenerator(new HolderKeyGenerator() {
            @Override
            public String getHolderKey(Object item) {
                // A post's key comes from its own parseMessageTypeForHolder applied to
                // contentTypeText. The result has to equal one of the registered key strings, so a
                // new content type needs a matching addHolder entry.
                if (item instanceof ProblemPost) {
                    final ProblemPost post = (ProblemPost) item;
                    return post.parseMessageTypeForHolder(post.contentTypeText);
                }

                // Any other item is keyed by its canonical class name, and a null item gets a null
                // key.
                return (item != null) ? item.getClass().getCanonicalName() : null;
            }
        });
        //文字消息
        addHolder("text_left", ProblemPost.class, QATextViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //文字消息
        addHolder("text_right", ProblemPost.class, QATextViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //语音消息
        addHolder("audio_left", ProblemPost.class, QAAudioViewHolder.class, new Class<?>[]{EventBus.class, Boolean.class}, new Object[]{mEventBus, true});
        //语音消息
        addHolder("audio_right", ProblemPost.class, QAAudioViewHolder.class, new Class<?>[]{EventBus.class, Boolean.class}, new Object[]{mEventBus, true});
        //图片消息
        addHolder("image_left", ProblemPost.class, QAImageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //图片消息
        addHolder("image_right", ProblemPost.class, QAImageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //问医生图片
        addHolder("image", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //极速问药购买
        addHolder("buy_drug", ProblemPost.class, BuyDrugCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //极速问图片购买
        addHolder("buy_emergency_graph", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //照片提醒
        addHolder("photo_tip", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //加急icon
        addHolder("qa_upgrade_tip", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class, Integer.class}, new Object[]{mEventBus, AppResourceIds.DrawableRes2.multi_ask_upgrade_icon});
        //系统提示
        addHolder("notice_user", ProblemPost.class, QASystemClickableMessageHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //退款提示
        addHolder("refund_tip", ProblemPost.class, QASystemClickableMessageHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //推荐电话问诊
        addHolder("tel_recommend", ProblemPost.class, QATelRecommendHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //广告post
        addHolder("ad", ProblemPost.class, QAADHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //优惠券
        addHolder("coupon", ProblemPost.class, QACouponHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //打赏提示
        addHolder("reward_tip", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class, Integer.class}, new Object[]{mEventBus, AppResourceIds.DrawableRes2.icon_problem_doc_post_reward});
        //定价模板
        addHolder("special_service_intro", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //专病问卷
        addHolder("survey_table", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //秒针病例
        addHolder("doctor_summary", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //话题
        addHolder("topic", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //极速问
        addHolder("special_service", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //门诊预约
        addHolder("clinic_appoint", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //病历
        addHolder("medical_record", ProblemPost.class, QACommonCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //系统问诊
        addHolder("system_ask", ProblemPost.class, QASystemAskCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //广告文章
        addHolder("info", ProblemPost.class, QARecommendCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //文章推送
        addHolder("health", ProblemPost.class, QARecommendCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //相似问题
        addHolder("similar_problem", ProblemPost.class, QARecommendCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //用药
        addHolder("drug", ProblemPost.class, QAMixCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //拍检查单
        addHolder("check", ProblemPost.class, QAMixCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //术后记录
        addHolder("operation", ProblemPost.class, QAMixCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //问诊问题
        addHolder("mix", ProblemPost.class, QAMixCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //处方卡片
        addHolder("card", ProblemPost.class, QARecipeCardHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //病情评估
        addHolder("patient_assess", ProblemPost.class, QAPatientAssessHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //会话提示
        addHolder("hint", ProblemPost.class, QASystemMessageViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //问候语
        addHolder("welcome", ProblemPost.class, QATextViewHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
        //未知消息类型
        addHolder("unknown", ProblemPost.class, QAUnknownHolder.class, new Class<?>[]{EventBus.class}, new Object[]{mEventBus});
    }

    /**
     * EventBus runs this on the main thread for every AudioDownloadResult, whichever post it
     * concerns. It rebinds all visible rows so audio holders can pick up the downloaded state.
     */
    public void onEventMainThread(AudioDownloader2.AudioDownloadResult result) {
        notifyDataSetChanged();
    }
}
