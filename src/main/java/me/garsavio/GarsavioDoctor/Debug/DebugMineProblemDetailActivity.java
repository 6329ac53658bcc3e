/*
 * Provides a debug screen listing six actions whose list positions map in order to the switch
 * cases in onItemClick. Each action builds an operation object and hands it to
 * getScheduler().sendOperation, so work runs through the activity's scheduler. User posts share
 * mPostId, which is incremented before each use and so numbers posts 1, 2, 3 across calls.
 * fakeChat resets the answer and total counters, then starts with createProblem when no problem id
 * came through the "f1" intent argument and with docPost otherwise, using the callback fields
 * declared beside it.
 */
package me.garsavio.GarsavioDoctor.Debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.ac;
import me.garsavio.GarsavioDoctor.e.at;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 * Debug screen for creating problems and sending user and doctor posts.
 */
public class DebugMineProblemDetailActivity 
	extends CYSupportNetworkActivity
	implements AdapterView.OnItemClickListener 
{

	/**
	 * Clinic id passed to every problem created here.
	 */
	private int mClinicId = 1;
	@IntentArgs(key = "f1")
	String mProblemId;
	
	@ViewBinding(id = R.id.pedometer_competition_list)
	private ListView mLv;
	private int mPostId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_mine_problem_detail);
		ViewBinder.bindView(this, this);
		String[] items = new String[] {"create", "user", "doc", "login", "take", "5 post"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				 android.R.layout.simple_list_item_1, 
				 items);
		mLv.setAdapter(adapter);
		mLv.setOnItemClickListener(this);
	}
	
	private void createProblem(aj callback) {
		ArrayList<at> posts = new ArrayList<at>();
		// Pre-increment makes the first post id 1.
		posts.add(ac.LocaltProblemTextPost(getCurTime(), ++mPostId));
		
		me.garsavio.GarsavioDoctor.m.c.e operation = new me.garsavio.GarsavioDoctor.m.c.e(
				"", mClinicId, null, "n", posts,
				callback);
		getScheduler().sendOperation(operation);
	}
	
	/**
	 * Boxed Integer counters, reset on each fakeChat call: mAnswerTimes to 0 and mTotleTimes to
	 * the requested repeat count.
	 */
	Integer mAnswerTimes = 0, mTotleTimes = 0;
	
	/**
	 * Starts a chain of {@code repeat} fake posts.
	 * @param repeat number of posts
	 */
	private void fakeChat(int repeat) {
		mAnswerTimes = 0;
		mTotleTimes = repeat;
		
		// Create a problem if not yet.
		if (TextUtils.isEmpty(mProblemId))
			createProblem(createChatCallback);
		else
			docPost(docChatCallback);
	}
	
	aj createChatCallback = new e(this);
	
	aj docChatCallback = new f(this);
	
	final void docPost(aj callback) {
		/*
		 * 医生回复普通文本
		 */
		j operation = new j(this, getCurTime(), callback);
		getScheduler().sendOperation(operation);
	}
	
	aj userChatCallback = new g(this);
	
	final void userPost(aj callback) {
		ArrayList<at> posts = new ArrayList<at>();
		// Uses the same counter as createProblem, so post ids never repeat within one activity
		// instance.
		posts.add(ac.LocaltProblemTextPost(getCurTime(), ++mPostId));
		me.garsavio.GarsavioDoctor.m.c.b_2 op = new me.garsavio.GarsavioDoctor.m.c.b_2(mProblemId, posts, callback);
		getScheduler().sendOperation(op);
	}
	
	private void docTakeProblem(aj callback) {
		k operation = new k(this, callback);
		getScheduler().sendOperation(operation);
	}
	
	private String getCurTime() {
		// A new formatter is built on each call, giving a two-digit year, month, day and 24-hour
		// time in the device time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		return formatter.format(new Date(System.currentTimeMillis()));
	}
	
	private void login() {
		d callback = new d(this);
		
		String username = "fuke", password = "PASSWORD_PLACEHOLDER";
		i operation = new i(this, username, password, callback);
		getScheduler().sendOperation(operation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// Sent with no callback.
			createProblem(null);
			break;
			
		case 1:
			userPost(new h(this, (byte) 0));
			break;

		case 2:
			docPost(new h(this, (byte) 0));
			break;
			
		case 3:
			login();
			break;

		case 4:
			docTakeProblem(new h(this, (byte) 0));
			break;
		
		case 5:
			// Requests a chain of five posts through fakeChat.
			fakeChat(5);
			break;
		}
	}
	
}
