/*
 * Shows the user's coin total, task list and profile, and lets the user change their photo and
 * name or bind a phone. Task info comes from the intent argument when present; otherwise it is
 * fetched with a blocking scheduler operation. renderTaskInfo removes some tasks by attribute or
 * name before building the list adapter. User info is re-read from the stored user on every
 * onResume, so changes made on other screens show on return. Binding a phone or getting RESULT_OK
 * for request 807 reloads the task info.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.bb;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 我的任务页
 */
@ContentView(id = R.layout.activity_my_task)
public class MyTaskActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.mytask_sv)
	private ScrollView scrollView;

    @ViewBinding(id = R.id.mytask_iv_photo)
    WebImageView photoView;

    @ViewBinding(id = R.id.mytask_tv_name)
    TextView nameView;

    @ViewBinding(id = R.id.mytask_tv_coin_num)
	private TextView coinNumView;

    @ViewBinding(id = R.id.mytask_btn_goto_bind)
	private TextView gotoBindBtn;

    @ViewBinding(id = R.id.mytask_tv_phone_num)
	private TextView phoneNumView;

    @ViewBinding(id = R.id.mytask_lv_tasks)
	private ListView taskListView;

    private static final String CHOOSE_PHOTO_DIALOG_TAG ="choos_photo_dialog";

	/**
	 * May be null when no argument was passed, in which case onContinueCreate loads the info from
	 * the server instead.
	 */
	@IntentArgs(key = "arg_2")
	s coinTaskInfo;

	/**
	 * Replaced each time renderTaskInfo runs, so it always wraps the latest filtered list.
	 */
	private ae adapter ;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(R.string.mytask_title);

        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);

        if (coinTaskInfo != null) {
            renderTaskInfo(coinTaskInfo);
        } else {
            loadAndRenderTaskInfo();
        }
        
        nameView.addTextChangedListener(new w(this));

        this.getCYSupportActionBar().showNaviBtn(true);
        this.getCYSupportActionBar().setNaviBtn(this.getString(R.string.mytask_intro), new x(this));

        // 设置选择头像对话框
        ChoosePhotoDialogFragment withChoosePhotoDialogFragment = (ChoosePhotoDialogFragment) getSupportFragmentManager().findFragmentByTag(CHOOSE_PHOTO_DIALOG_TAG);
        // A dialog found by its tag survived a recreation such as rotation but lost its anonymous
        // callback, so the callback is attached again.
        if (withChoosePhotoDialogFragment != null) {
            initChoosePhotoDialog(withChoosePhotoDialogFragment);
        }

        photoView.setDefaultResourceId(R.drawable.icon_default_user_photo);

    }

    private void initChoosePhotoDialog(ChoosePhotoDialogFragment dialogFragment) {
        dialogFragment.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.OnPhotoCompletedCallback() {
            @Override
            public void onPhotoCompleted(String path) {
                uploadAndModifyPhoto(path);
            }
        });
    }

    /**
     * 从服务器获取千币任务信息，并且显示在界面上
     */
    final void loadAndRenderTaskInfo() {
		z callBack = new z(this, this);
		u operation = new u(callBack);
		getScheduler().sendBlockOperation(this, operation, getString(R.string.mytask_loading));
	}

	final void renderTaskInfo(s taskInfo) {

		// Concatenation turns the total into a String so setText shows it as text; an int argument
		// would be read as a resource id.
		coinNumView.setText(taskInfo.totalCoin + "");

		// 特定渠道下去掉安装应用的那一项，因为这边会创建默认的安装应用的任务，所以需要每次都去做这一步处理
        if (bb.isNoSoftVendor(this))
		{
			// Only the first INSTALL_APP task is removed; the break stops the for-each before its
			// next step would throw ConcurrentModificationException.
			for(m task:taskInfo.tasks)
			{
				if(task.attribute.equals("INSTALL_APP"))
				{
					taskInfo.tasks.remove(task);
					break;
				}
			}
		}

		// Stepping i back after each remove re-checks the element that moved into slot i. For
		// example, with tasks [A, X, Y], removing X at i=1 leaves [A, Y], and i returns to 1 so Y
		// is checked next.
		for (int i = 0; i < taskInfo.tasks.size(); i++) {
			if (taskInfo.tasks.get(i).name.equals("订阅健康工具")) {
				taskInfo.tasks.remove(i);
				i--;
			} else if (taskInfo.tasks.get(i).name.equals("使用健康工具")) {
				taskInfo.tasks.remove(i);
				i--;
			} else if (taskInfo.tasks.get(i).name.equals("连续5天步行5000步")) {
				taskInfo.tasks.remove(i);
				i--;
			} else if (taskInfo.tasks.get(i).name.equals("分析健康工具")) {
				taskInfo.tasks.remove(i);
				i--;
			}
		}
		adapter = new ae(this, taskInfo.tasks);
		taskListView.setAdapter(adapter);
	}

    private void renderUserInfo() {
        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);

        // 头像
        if (!TextUtils.isEmpty(user.getImage())) {
            photoView.setImageURL(user.getImage(), this);
        }
        else {
            photoView.setImageResource(R.drawable.icon_default_user_photo);
        }

        // 昵称
        if (!TextUtils.isEmpty(user.getDisplayName())) {
            nameView.setText(user.getDisplayName());
        }
        else {
            // Cleared so that a name from an earlier render doesn't linger when the stored name is
            // empty.
            nameView.setText("");
        }

        // 手机号码
        if (user.getAccountType() == 0) {
            phoneNumView.setText(user.getUsername());
            gotoBindBtn.setVisibility(View.INVISIBLE);
        }
        else {
            if (user.isHasBindPhone()) {
                phoneNumView.setText(user.getBindPhone());
                gotoBindBtn.setVisibility(View.INVISIBLE);
            }
            else {
                phoneNumView.setText("");
                gotoBindBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @ClickResponder(idStr = "mytask_btn_goto_bind")
    private void onBindPhoneClicked(View v) {
        // Started for a result, so onActivityResult can reload task info after a successful bind.
        NV.or(this, REQUEST_BIND_PHONE, BindPhoneActivity.class);
    }

    @ClickResponder(idStr = "mytask_btn_set_name")
    private void onSetNameClicked(View v) {
        showDialog(new ac(this), "set_name");
    }

    @ClickResponder(idStr = "mytask_iv_photo")
    private void onPhotoClicked(View v) {
        ChoosePhotoDialogFragment dialogFragment = ChoosePhotoDialogFragment.getNewInstance();
        initChoosePhotoDialog(dialogFragment);
        // Asks for a 100x100 crop before the picture reaches uploadAndModifyPhoto.
        dialogFragment.setNeedCrop(true, 100, 100);
        showDialog(dialogFragment, CHOOSE_PHOTO_DIALOG_TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Must match both the value passed to NV.or and the check in onActivityResult.
     */
    private static final int REQUEST_BIND_PHONE = 39;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            loadAndRenderTaskInfo();
        }
        else if (requestCode == 807 && resultCode == RESULT_OK) {
            loadAndRenderTaskInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderUserInfo();
    }


    final void modifyName(String name) {

        // The photo argument is null, so only the name is sent.
        v operation = new v(name, null, new ad(this, this, name));
        getScheduler().sendBlockOperation(this, operation, getString(R.string.mytask_modifying_name));
    }

    final void modifyPhoto(String path) {

        // The name argument is null, so only the photo path is sent.
        v operation = new v(null, path, new ab(this, this, path));
        getScheduler().sendBlockOperation(this, operation, getString(R.string.mytask_modifying_photo));
    }


    /**
     * 上传头像并且提交给服务器修改
     */
    final void uploadAndModifyPhoto(String avatarPath) {
        // The image is scaled to 200x200 first; if the result is empty, nothing is uploaded and no
        // progress dialog appears.
        String scaleFile = me.garsavio.GarsavioDoctor.Utility.s.scaleImageTo(avatarPath, 200, 200);
        if (!me.garsavio.GarsavioDoctor.Utility.ak.isEmpty(scaleFile)) {
            aa callback = new aa(MyTaskActivity.this);
            me.garsavio.GarsavioDoctor.m.q media = new me.garsavio.GarsavioDoctor.m.q(scaleFile, 67);
            // Shown before the upload starts, so the user sees progress while the media is sent.
            showProgressDialog(getString(R.string.uploading_hint));
            me.garsavio.GarsavioDoctor.m.m.uploadOneMedia(MyTaskActivity.this, media, callback);
        }
    }

    @ClickResponder(idStr = "mytask_btn_goto_exchange")
	protected void onGotoExchange(View view) {
		// Opens the coin exchange screen without waiting for a result.
		NV.o(this, CoinExchangeActivity.class);
	}

}
