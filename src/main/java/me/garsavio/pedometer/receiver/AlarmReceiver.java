/*
 * Dispatches alarm broadcasts by their action string. Each push action calls the matching
 * StepCounterLocalPushService sender with the receiving context. The start-service and
 * stop-service actions both start the service registered as "pedometer". Any other action is
 * ignored.
 */
package me.garsavio.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.pedometer.service.StepCounterLocalPushService;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// The literal is the receiver of equals, so a null action matches no branch and falls
		// through without throwing.
		if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_LOCAL_PUSH_ACTION".equals(action)) {
			StepCounterLocalPushService.sendPush(context);

		} else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION".equals(action)) {
			// 计步器挑战赛数据推送
			StepCounterLocalPushService.sendCompetitionPush(context);
		} else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_AFTERNOON".equals(action)) {
			// 计步器挑战赛下午数据推送
			StepCounterLocalPushService.sendCompetitionAfternoonPush(context);
		} else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_WEEK".equals(action)) {
			// 计步器挑战赛每周数据推送
			StepCounterLocalPushService.sendCompetitionWeekPush(context);
		} else if ("me.garsavio.Pedometer.ACTION_PEDOMETER_COMPETITION_EVENING".equals(action)) {
			// 计步器挑战赛晚间数据推送
			StepCounterLocalPushService.sendCompetitionEveningPush(context);

		} else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_START_SERVICE_ACTION".equals(action)) {

			SV.startService(context, "pedometer");

		} else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.STEP_COUNTER_STOP_SERVICE_ACTION".equals(action)) {

			// TODO 是否关闭计步服务
			SV.startService(context, "pedometer");
		}

	}

}
