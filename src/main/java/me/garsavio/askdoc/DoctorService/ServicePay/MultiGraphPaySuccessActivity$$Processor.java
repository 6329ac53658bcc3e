/*
 * Binds the pay success screen. It wires the go-to-my-service view's click to onClickGoMyService
 * when that view exists, binds the count label, and copies the doctor count, watch-ad flag and
 * problem id extras, each defaulting to the field's current value.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MultiGraphPaySuccessActivity$$Processor<T extends MultiGraphPaySuccessActivity> extends ActivityProcessor<T> {
@Override
protected int layoutResource(T target, Context context) {
return R.layout.activity_multi_graph_pay_success;
}

@Override
protected void bindViewsInternal(final T target) {
final View v = getView(target, R.id.multi_pay_success_go_myservice, null);
if (v != null) {
v.setOnClickListener(new View.OnClickListener() {
@Override public void onClick(View v) {
target.onClickGoMyService(v);
}
});
}
target.mTVDocNum = (TextView) getView(target, R.id.multi_pay_success_tv_doc_num, target.mTVDocNum);
}

@Override
protected void parseExtrasInternal(T target, Bundle bundle) {
// A null bundle leaves all three extras at their field defaults.
if (bundle == null) {
return;
}
target.mDocNum = bundle.getInt("ARG_NUM", target.mDocNum);
target.mWatchAd = bundle.getBoolean("watch_ad_for_free", target.mWatchAd);
target.mProblemId = bundle.getString("f1", target.mProblemId);
}
}
