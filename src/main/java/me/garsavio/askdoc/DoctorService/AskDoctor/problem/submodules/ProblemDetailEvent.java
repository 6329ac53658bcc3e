/*
 * Carries a problem detail, the activity showing it and flags describing the load to bus
 * subscribers; the action bar and review tip controllers read only activity and problemDetail.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.model.ProblemDetail;

public class ProblemDetailEvent {
		/**
		 * 是否添加评论
		 */
		public boolean isAddComment;
		/**
		 * 是否刚创建
		 */
		public boolean isNewCreated;
		/**
		 * 是否是电话通问题
		 */
		public boolean isPhoneAsk;
		/**
		 * 是否是整个页面加载后第一次填充数据
		 */
		public boolean isFirstFetched;
		/**
		 * 是否是视频问题
		 */
		public boolean isVideoProblem;
		public CYSupportNetworkActivity activity;
		public ProblemDetail problemDetail;
}
