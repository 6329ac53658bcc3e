/*
 * Supplies one factory per search result card kind, each returning an anonymous SearchCellBinder
 * that pairs a row layout, a bind step and a click handler. bind receives an Object and casts it
 * to the card's item type, then fills views looked up by ids from the layout named in
 * getItemLayoutRes, so the layout and the bind code must change together. Every onClick reads its
 * item back from the clicked view's tag, not from bind, so the row must be tagged with an item of
 * the binder's type. Factories capture the activity and, where given, the query text, which clicks
 * forward along with item ids to NV.o, NV.of or SearchNavigator. The problem card is built by
 * wrapping a context-only binder with one that adds the activity-based click.
 */
package me.garsavio.knowledge.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.knowledge.R;
import me.garsavio.knowledge.checkup.CheckupDetailActivity;
import me.garsavio.knowledge.widget.RateBar;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.search.model.data.SearchResultDescItem;
import me.garsavio.search.model.data.SearchResultDiseaseSubItem;
import me.garsavio.search.model.data.SearchResultDoctorSubItem;
import me.garsavio.search.model.data.SearchResultHospitalSubItem;
import me.garsavio.search.model.data.SearchResultNewsSubItem;
import me.garsavio.search.model.data.SearchResultPediaSubItem;
import me.garsavio.search.model.data.SearchResultProblemSubItem;
import me.garsavio.search.model.data.SearchResultRecommendHospitalSubItem;
import me.garsavio.search.model.data.SearchResultSpecialServiceSubItem;
import me.garsavio.search.model.data.SearchResultTreatSubItem;

/**
 * Holds no state of its own; each returned binder keeps the arguments of the factory call that
 * made it, so a binder stays tied to that one activity.
 */
public class SearchResultBinders {
	// 搜索结果页卡片相关
	private static final String NAME_DISEASE = "可能的患病结果";
	private static final String NAME_DISEASE_DESC = "疾病卡片";
	private static final String NAME_DOCTOR = "医生卡片";
	private static final String NAME_DRUG = "药品卡片";
	private static final String NAME_HOSPITAL = "医院卡片";
	private static final String NAME_NEWS = "新闻类卡片";
	private static final String NAME_PROBLEM = "相关咨询记录卡片";

	/**
	 * Binder for predicted-disease rows; queryInfo is captured so a click can forward the original
	 * query together with the chosen disease.
	 */
	public static SearchCellBinder<SearchResultDiseaseSubItem> getDiseaseSubItemBinderImpl(
			final Activity activity, final String queryInfo) {

		return new SearchCellBinder<SearchResultDiseaseSubItem>() {

			public void bindDiseaseSubItem(View itemView,
					SearchResultDiseaseSubItem data) {
				TextView tv_name = (TextView) itemView
						.findViewById(R.id.possible_disease_tv_name);
				tv_name.setText(data.getDiseaseName());

				TextView tv_cases = (TextView) itemView
						.findViewById(R.id.possible_disease_tv_cases);
				// Formats getCount into the search_result_possible_diseases_num string resource
				// through the application context, so the count's type must suit that resource's
				// format argument.
				tv_cases.setText(activity.getApplicationContext().getString(
						R.string.search_result_possible_diseases_num,
						data.getCount()));

				RateBar rb_rate = (RateBar) itemView
						.findViewById(R.id.possible_disease_rb_rate);
				// Narrows the rate to float, the type RateBar.setRate takes.
				rb_rate.setRate((float) data.getRate());
			}

			@Override
			public void bind(View itemView, Object data) {
				// Object-typed entry point of SearchCellBinder; a row holding another item type
				// makes this cast throw ClassCastException.
				bindDiseaseSubItem(itemView, (SearchResultDiseaseSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_possible_diseases;
			}

			@Override
			public void onClick(View v) {
				// With no tag on the view, item is null and the getDiseaseId call below throws.
				SearchResultDiseaseSubItem item = (SearchResultDiseaseSubItem) v
						.getTag();
				// The tracking event is added before NV.o runs, so it is recorded even if that
				// call fails.
				EventTracker.getInstance(v.getContext()).addEvent(
						"SearchResultDiseasePredictClick");
				// Passes the query, disease id, disease type and disease name under the keys z7,
				// z0, z4 and z1, with Level2SearchResultActivity as the target class.
				NV.o(activity, Level2SearchResultActivity.class, 
						"z7", queryInfo,
						"z0", item.getDiseaseId(),
						"z4", item.getDiseaseType(),
						"z1", item.getDiseaseName()
						);
			}
		};
	}

	public static SearchCellBinder<SearchResultDescItem> getDiseaseDescBinderImpl(
			final Activity activity, final String queryInfo) {
		return new SearchCellBinder<SearchResultDescItem>() {

			@Override
			public int getItemLayoutRes() {
				// cell_search_result_disease is also the layout of the drug and pedia binders, so
				// all three depend on its content TextView.
				return R.layout.cell_search_result_disease;
			}

			public void bindDiseaseDesc(View itemView, SearchResultDescItem data) {
				TextView tv_content = (TextView)itemView.findViewById(R.id.
						content);
				tv_content.setText(data.getItemDesc());	
			}

			@Override
			public void bind(View itemView, Object data) {
				bindDiseaseDesc(itemView, (SearchResultDescItem) data);
			}

			@Override
			public void onClick(View v) {
				// Only getItemId is read; the id alone is handed to
				// SearchNavigator.gotoDiseaseDetail.
				SearchResultDescItem item = (SearchResultDescItem) v.getTag();
				SearchNavigator.gotoDiseaseDetail(activity, item.getItemId());
				
			}
		};
	}

	/**
	 * Layout and binding come from the context-only problem binder; this wrapper adds a click that
	 * needs the activity and the query.
	 */
	public static SearchCellBinder<SearchResultProblemSubItem> getProblemBinderImpl(
			final Activity activity, final String queryInfo) {
		// The inner binder receives only the application context, so it cannot start anything from
		// the activity; that work stays in this outer binder.
		final SearchCellBinder<SearchResultProblemSubItem> problemBinder = getProblemBinderImpl(activity
				.getApplicationContext());

		return new SearchCellBinder<SearchResultProblemSubItem>() {

			@Override
			public void bind(View itemView, Object data) {
				bindProblem(itemView, (SearchResultProblemSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return problemBinder.getItemLayoutRes();
			}

			public void bindProblem(View itemView, SearchResultProblemSubItem data) {
				problemBinder.bind(itemView, data);
			}

			@Override
			public void onClick(View v) {
				// The inner onClick has an empty body, so the NV.of call below is what responds to
				// the click.
				problemBinder.onClick(v);
				SearchResultProblemSubItem item = (SearchResultProblemSubItem) v
						.getTag();
				
				// FLAG_ACTIVITY_REORDER_TO_FRONT makes Android bring an existing instance of the
				// target activity forward instead of creating another; the problem id goes under
				// f1 and the query under z1.
				NV.of(activity, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_VIEW_PROBLEM", 
						"f1", item.getProblemId(),
						"z1", queryInfo);
			}
		};
	}

	/**
	 * Works with any Context and its onClick does nothing, so click handling has to come from a
	 * wrapper such as the overload above.
	 */
	public static SearchCellBinder<SearchResultProblemSubItem> getProblemBinderImpl(
			final Context appContext) {
		return new SearchCellBinder<SearchResultProblemSubItem>() {

			@Override
			public void bind(View itemView, Object data) {
				bindProblem(itemView, (SearchResultProblemSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_problem;
			}

			public void bindProblem(View itemView, SearchResultProblemSubItem data) {
				// inflate title
				TextView tv_title = (TextView) itemView
						.findViewById(R.id.title_view);
				// The question is HTML text rendered by HtmlSpanHelper at the text_normal size in
				// pixels with a fixed color; the answer below uses the same size with a different
				// color.
				tv_title.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(
						appContext, data.getQuestion(),
						appContext.getResources().getDimensionPixelSize(
								R.dimen.text_normal),
						Color.parseColor("#4f4e4e")));	
				
				RoundedImageView iv_doctor_portrait = (RoundedImageView) itemView
						.findViewById(R.id.cell_searchresult_problem_webimageview_portrait);
				// The default portrait is set before setImageURL, so it is configured before
				// loading starts.
				iv_doctor_portrait.setDefaultResourceId(R.drawable.default_doc_portrait);
				// getDoctor is dereferenced four times in this method with no null check, so each
				// problem item needs a doctor.
				iv_doctor_portrait.setImageURL(data.getDoctor().getDoctorImage(), 
						appContext);
				
				TextView tv_clinic = (TextView)itemView.findViewById(R.id.clinic);
				// Name, hospital and title are joined by single spaces; a null part is printed as
				// the text null by string concatenation.
				tv_clinic.setText(data.getDoctor().getDoctorName() + " " + 
						data.getDoctor().getHospitalName() + " " + data.getDoctor().getDoctorTitle());
				
				TextView tv_description = (TextView)itemView.findViewById(R.id.description);
				tv_description.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(
						appContext, data.getAnswer(),
						appContext.getResources().getDimensionPixelSize(
								R.dimen.text_normal),
						Color.parseColor("#a7a7a7")));	
				
			}

			@Override
			public void onClick(View v) {
			}
		};
	}

	public static SearchCellBinder<SearchResultNewsSubItem> getNewsBinderImpl(
			final Activity activity, final String queryInfo) {
		return new SearchCellBinder<SearchResultNewsSubItem>() {

			public void bindNews(View itemView, SearchResultNewsSubItem data) {
	
				WebImageView ivImage = (WebImageView) itemView.findViewById(R.id.image);
				// News items expose public fields, read directly here instead of through getters.
				ivImage.setImageURL(data.imgUrl,
						activity.getApplicationContext());

				TextView titleTv = (TextView) itemView.findViewById(R.id.title);
				titleTv.setText(data.title);

				TextView typeTv = (TextView) itemView.findViewById(R.id.type);
				typeTv.setText(data.typeText);
			}

			@Override
			public void bind(View itemView, Object data) {
				bindNews(itemView, (SearchResultNewsSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_news;
			}

			@Override
			public void onClick(View v) {
				SearchResultNewsSubItem item = (SearchResultNewsSubItem) v.getTag();
				// infoId is held as a string; a null or non-numeric value makes Integer.valueOf
				// throw NumberFormatException before the event is tracked.
				int id = Integer.valueOf(item.infoId).intValue();
				EventTracker.getInstance(v.getContext()).addEvent("SearchResultScienceInfoClick");
				NV.o(activity,
						"me.garsavio.action.NewsDetail",
						"z0", id);
			}

		};
	}

	public static SearchCellBinder<SearchResultDoctorSubItem> getDoctorBinderImpl(
			final Activity activity, final String queryInfo) {
		return new SearchCellBinder<SearchResultDoctorSubItem>() {

			// data is final because the price view's click listener below captures it.
			public void bindDoctor(View itemView, final SearchResultDoctorSubItem data) {
				// 医生头像
				RoundedImageView rivPortrait = (RoundedImageView) itemView.
						findViewById(R.id.cell_search_doc_riv_portrait);
				rivPortrait.setImageURL(data.getImageUrl(), activity);
				// 医生名字
				TextView tvName = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_name);
				tvName.setText(data.getDoctorName());
				// 诊所名
				TextView tvClinic = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_clinic);
				tvClinic.setText(data.getClinicName());
				// 职称
				TextView tvTitle = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_title);
				tvTitle.setText(data.getDoctorTitle());
				// 医院名
				TextView tvHospital = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_hospital);
				tvHospital.setText(data.hospital);
				// 擅长领域
				TextView tv_goodat = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_goodat);
				tv_goodat.setText(data.goodAt);
				// 感谢数
				TextView tv_thank = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_receive_prize_count);
				tv_thank.setText(data.thankNum);
				// 服务人数
				TextView tvReplyNum = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_serve_people_count);
				tvReplyNum.setText(data.replyNum);
				// 图文咨询价格
				TextView tv_price = (TextView) itemView.findViewById(R.id.cell_search_doc_tv_price);
				// An empty or null price shows the closed label, the A5 color and a disabled view;
				// a disabled view delivers no clicks, so any listener set on it earlier does
				// nothing.
				if (TextUtils.isEmpty(data.price)) {
					// 图文咨询未开通
					tv_price.setText(activity
							.getString(R.string.search_result_doctor_qa_close));
					tv_price.setTextColor(activity.getResources().getColor(
							R.color.A5));
					tv_price.setEnabled(false);
				} else {
					tv_price.setTextColor(activity.getResources().getColor(
							R.color.text_color_search_doc_card_ask));
					// Re-enabled here because the same view may have been disabled by an earlier
					// bind with no price.
					tv_price.setEnabled(true);
					tv_price.setText(activity.getString(
							R.string.search_result_doctor_qa, data.price));
					// A second click target inside the row: the price passes the doctor id under
					// f4 with arg_service_type set to graph and z4 set to true, while the row
					// click below passes the id and name instead.
					tv_price.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NV.o(
									activity,
									"me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
									"arg_service_type",
									"graph",
									"f4", data.getDoctorId(),
									"z4", true);
						}
					});
				}
			}

			@Override
			public void bind(View itemView, Object data) {
				bindDoctor(itemView, (SearchResultDoctorSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_doctor;
			}

			@Override
			public void onClick(View v) {
				// A tag that is null or not a doctor item makes the click do nothing, not even
				// record the event.
				if (v.getTag() != null && v.getTag() instanceof SearchResultDoctorSubItem) {
					EventTracker.getInstance(v.getContext()).addEvent("SearchResultDoctorClick");
					SearchResultDoctorSubItem doctor = (SearchResultDoctorSubItem) v.getTag();
					NV.of(activity, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", 
							"f4", doctor.getDoctorId(),
							"f5", doctor.getDoctorName()
							);
				}
			}

		};
	}

	public static SearchCellBinder<SearchResultHospitalSubItem> getHospitalBinderImpl(
			final Activity activity, final String queryInfo) {
		return new SearchCellBinder<SearchResultHospitalSubItem>() {
			public void bindHospital(View itemView, SearchResultHospitalSubItem data) {
				// inflate image
				WebImageView imageView = (WebImageView) itemView.findViewById(R.id.image);
				// The hospital placeholder drawable is set before the URL so it is already
				// configured when loading starts.
				imageView.setDefaultResourceId(R.drawable.place_holder_search_result_hospital);
				imageView.setImageURL(data.imageUrl, activity.getApplicationContext());
				
				// inflate text
				TextView title = (TextView) itemView.findViewById(R.id.title);
				title.setText(data.name);
				
				TextView level = (TextView) itemView.findViewById(R.id.level);
				level.setText(data.level);
				
				TextView address = (TextView) itemView.findViewById(R.id.address);
				address.setText(data.address);
				
			}

			@Override
			public void bind(View itemView, Object data) {
				bindHospital(itemView, (SearchResultHospitalSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_hospital;
			}

			@Override
			public void onClick(View v) {
				// The card opens a web view with item.url; the hospital name is sent as the title
				// alongside ARG_AUTO_SET_TITLE true.
				SearchResultHospitalSubItem item = (SearchResultHospitalSubItem) v.getTag();
				String url = item.url;
				String title = item.name;
				
				NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", 
						"ARG_AUTO_SET_TITLE", true,
						"z6", title,
						"z5", url);

			}

		};
	}

	/**
	 * Same layout and binding as the disease description binder; only the click differs, sending
	 * the item id to SearchNavigator.gotoDrugDetail.
	 */
	public static SearchCellBinder<SearchResultDescItem> getDrugBinderImpl(
			final Activity activity, final String queryInfo) {
		return new SearchCellBinder<SearchResultDescItem>() {

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_disease;
			}

			public void bindDrugDesc(View itemView, SearchResultDescItem data) {
				TextView tv_content = (TextView)itemView.findViewById(R.id.
						content);
				tv_content.setText(data.getItemDesc());	
			}

			@Override
			public void bind(View itemView, Object data) {
				bindDrugDesc(itemView, (SearchResultDescItem) data);
			}

			@Override
			public void onClick(View v) {
				SearchResultDescItem item = (SearchResultDescItem) v.getTag();
				SearchNavigator.gotoDrugDetail(activity, item.getItemId());
			}
		};
	}
	/** 搜索结果页特殊服务类卡片 */
	public static SearchCellBinder<SearchResultSpecialServiceSubItem> getSpecialServiceBinderImpl(final Activity activity) {
		// Takes no query; the image uses contentView's own context, unlike most binders here,
		// which use the activity or application context.
		return new SearchCellBinder<SearchResultSpecialServiceSubItem>() {
			@Override
			public void bind(View contentView, Object data) {
				bindSpecialService(contentView, (SearchResultSpecialServiceSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_special_service;
			}

			// The served count is wrapped in HTML so only the count and its unit take the font
			// color; mServeCount is put into the markup as is.
			public void bindSpecialService(View contentView, SearchResultSpecialServiceSubItem data) {
				((WebImageView)contentView.findViewById(R.id.image)).setImageURL(data.mImgUrl, contentView.getContext());
				((TextView)contentView.findViewById(R.id.title)).setText(data.mTitle);
				((TextView)contentView.findViewById(R.id.digest)).setText(data.mDigest);
				((TextView)contentView.findViewById(R.id.service_count)).setText(
						Html.fromHtml("服务人数<font color='#ff6134'>" + data.mServeCount + "人</font>"));
				((TextView)contentView.findViewById(R.id.price)).setText(data.mPrice);
			}

			@Override
			public void onClick(View v) {
				EventTracker.getInstance(v.getContext()).addEvent("SearchResultSpecialServiceClick");
				SearchResultSpecialServiceSubItem data = (SearchResultSpecialServiceSubItem) v.getTag();
				// Share data is used only when share_info and its title are both non-null; that
				// branch adds a share button and ShareContent, while the other branch asks for an
				// auto-set title.
				if(data.share_info != null && data.share_info.title != null){
					ShareJs.ShareContent content = new ShareJs.ShareContent(data.share_info.title, data.share_info.desc, data.share_info.image, data.share_info.url);
					Log.e("DEBUG-AD",data.share_info.toString());
					NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", 
							"z6", data.mTitle, "z5", data.mTargetUrl,
							"ARG_SHOW_SHARE_BUTTON", true, "ARG_SHARE_CONTENT", content);
				} else {
					NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
							"ARG_AUTO_SET_TITLE", true,
                            "z6", data.mTitle,
                            "z5", data.mTargetUrl);
				}
			}
		};
	}
	/** 通用计划、检查与治疗结果卡片 */
	public static SearchCellBinder<SearchResultTreatSubItem> getTreatBinderImpl(
			final Activity activity, final String queryInfo) {
		// Rows of two kinds share this card; the item's type string decides where a click leads.
		return new SearchCellBinder<SearchResultTreatSubItem>() {

			public void bindTreat(View contentView, SearchResultTreatSubItem data) {
				TextView tv_content = (TextView) contentView.findViewById(R.id.content);
				tv_content.setText(data.getTreatName());
				
				TextView tv_desc = (TextView) contentView.findViewById(R.id.desc);
				tv_desc.setText(data.getInfomation());
			}

			@Override
			public void bind(View contentView, Object data) {
				bindTreat(contentView, (SearchResultTreatSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_treat;
			}

			@Override
			public void onClick(View v) {
				if (v.getTag() != null && v.getTag() instanceof SearchResultTreatSubItem) {
					EventTracker.getInstance(v.getContext()).addEvent("SearchResultTreatInfoClick");
					SearchResultTreatSubItem treat = (SearchResultTreatSubItem) v.getTag();
					
					// getType must be non-null here; drug reuses the disease prediction target and
					// keys, checkup goes to CheckupDetailActivity, and any other type only records
					// the event.
					if (treat.getType().equals("drug")) {
						NV.o(activity, Level2SearchResultActivity.class, 
								"z0", treat.getTreatId(),
								"z7", queryInfo,
								"z4", treat.getType(),
								"z1", treat.getTreatName()
								);
					} else if (treat.getType().equals("checkup")) {
						NV.o(activity, CheckupDetailActivity.class,
								"z0", treat.getTreatId(),
								"z1", treat.getTreatName());
					}
					
				}
			}
		};
	}
	/** 百科知识卡片 */
	public static SearchCellBinder<SearchResultPediaSubItem> getPediaBinderImpl(
			final Activity activity) {
		// Shows only the title in the shared description layout; a click opens the item's URL in
		// CommonWebViewActivity40 with sharing content attached.
		return new SearchCellBinder<SearchResultPediaSubItem>() {
			
			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_disease;
			}

			public void bindPedia(View contentView, SearchResultPediaSubItem data) {
				TextView tv_content = (TextView) contentView.findViewById(R.id.content);
				tv_content.setText(data.getTitle());
			}
			
			@Override
			public void bind(View contentView, Object data) {
				bindPedia(contentView, (SearchResultPediaSubItem) data);
			}

			@Override
			public void onClick(View v) {
				if (v.getTag() != null && v.getTag() instanceof SearchResultPediaSubItem) {
					EventTracker.getInstance(v.getContext()).addEvent("SearchResultPediaClick");
					SearchResultPediaSubItem pedia = (SearchResultPediaSubItem) v.getTag();
					// A fixed list of five platform keys goes into ShareContent; the pedia title
					// serves as both share title and description, and the image comes from the
					// default_app_share_image string.
					ArrayList<String> sharePlatforms = new ArrayList<String>(Arrays.asList("sms", "qq",
							"weibo", "weixin_haoyou", "weixin_pengyouquan"));
					ShareJs.ShareContent content = new ShareJs.ShareContent(sharePlatforms, pedia.getTitle(), pedia.getTitle(), activity.getString(
							R.string.default_app_share_image), pedia.getURL());
		
					// z6 carries the fixed knowledge_pedia_title string, not the item title, while
					// z0 carries the pedia id.
					NV.o(activity, CommonWebViewActivity40.class,
							"z0", pedia.getPediaId(), 
							"z6", activity.getString(R.string.knowledge_pedia_title), 
							"z5", pedia.getURL(),
							"ARG_SHARE_CONTENT", content);
					
				}
			}
		};
	}
	/** 带推荐科室的医院医院 */
	public static SearchCellBinder<SearchResultRecommendHospitalSubItem> getRecommendHospitalBinderImpl(final Activity activity) {
		// Shows the hospital, its recommended clinic tags and two flags; a click opens directUrl
		// with an auto-set title and no title string.
		return new SearchCellBinder<SearchResultRecommendHospitalSubItem>() {
			@Override
			public void bind(View contentView, Object data) {
				bindRecommendHospital(contentView, (SearchResultRecommendHospitalSubItem) data);
			}

			@Override
			public int getItemLayoutRes() {
				return R.layout.cell_search_result_recommend_hospital;
			}

			public void bindRecommendHospital(View contentView, SearchResultRecommendHospitalSubItem data) {
				WebImageView imageView = (WebImageView) contentView.findViewById(R.id.hospital_image);
				imageView.setImageURL(data.imageUrl, activity);
				
				TextView title = (TextView) contentView.findViewById(R.id.hospital_name);
				title.setText(data.name);
				
				TextView level = (TextView) contentView.findViewById(R.id.hospital_grade);
				level.setText(data.grade);
				
				TextView address = (TextView) contentView.findViewById(R.id.hospital_address);
				address.setText(data.address);
				
				LinearLayout containter = (LinearLayout) contentView.findViewById(R.id.hospital_clinic_container);
				// Cleared on every bind so tags from an earlier bind of the same view are not
				// kept; without it they would pile up each time the view is bound.
				containter.removeAllViews();
				// A null or empty clinic list leaves the container empty.
				if (data.recommendClinicList != null && data.recommendClinicList.size() > 0) {
					
					for (int i = 0; i < data.recommendClinicList.size(); i++) {
						// Each tag gets its own params object with a right margin of margin5, so
						// tags are spaced apart; for three clinics, three TextViews are added in
						// list order.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						params.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin5);
						// Inflated with a null parent, so the params passed to addView set the
						// tag's size; the layout's root must be a TextView for this cast to
						// succeed.
						TextView item = (TextView) LayoutInflater.from(activity).inflate(
								R.layout.cell_search_result_clinic_item, null);
						item.setText(data.recommendClinicList.get(i));
						containter.addView(item, params);
					}
				}
				
				// GONE rather than INVISIBLE, so a hidden badge takes no space; both flags are set
				// on every bind, overwriting the previous item's state.
				contentView.findViewById(R.id.can_register).setVisibility(data.canRegister ? View.VISIBLE : View.GONE);
				contentView.findViewById(R.id.hospital_insurance).setVisibility(data.isInsurance ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onClick(View v) {
				// Clicks whose tag is not a recommended-hospital item are ignored, and no event is
				// recorded for them.
				if (v.getTag() != null && v.getTag() instanceof SearchResultRecommendHospitalSubItem) {
					EventTracker.getInstance(v.getContext()).addEvent("SearchResultHospitalCardClick");
					SearchResultRecommendHospitalSubItem recommendHospitalSubItem = (SearchResultRecommendHospitalSubItem) v.getTag();
					NV.o(activity, CommonWebViewActivity40.class, 
							"ARG_AUTO_SET_TITLE", true,
							"z5", recommendHospitalSubItem.directUrl);
				}
			}
		};
	}
}
