/*
 * Polling service that, from 06:00 onward, restarts the step-counting service whenever the step
 * counter reports running, then reschedules its own alarm for the next half hour. Before 06:00 it
 * only sets an alarm for 06:00.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.PedometerSemiHour;

import android.content.Intent;

import java.util.Calendar;

import me.garsavio.GarsavioDoctor.BroadcastReceiver.AlarmReceiver;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.e;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.GarsavioPollingService;
import me.garsavio.G7Annotation.Service.SV;
import me.garsavio.G7Annotation.Service.ServiceRegister;

@ServiceRegister(id = "pedometer_semi_hour")
public class PedometerSemiHourService extends GarsavioPollingService
{
    final static private int START_HOUR = 6;
    final static private long DURATION = 30 * 60L;

    @Override
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }
    
    @Override
    protected int getRequestCode() {
        return 1487623;
    }
    
    protected void checkAliveAndDoMyJob() {
        if(e.sharedInstance().isRunning(this))
        {
            SV.startService(this, "pedometer");
        }
    }
    
    @Override
    protected void doMyJob(Intent p_paramIntent)
    {
        long toAlarmSeconds = 0;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        
        if(hour < START_HOUR)
        {          
            // Seconds until 06:00, ignoring the current seconds: at 04:20 this gives
            // ((6-4)*60-20)*60 = 6000 s.
            toAlarmSeconds = ( (START_HOUR - hour) * 60 - minute ) * 60;    
        }
        else
        {   
            checkAliveAndDoMyJob();
            
            // The on_test resource shortens the interval to 30 seconds. Otherwise the middle term
            // 1800 % 1800 is zero, so the delay is 1800 minus the minutes already passed in this
            // half hour: at 10:47 that is 1800-17*60 = 780 s, landing at 11:00.
            if(getResources().getBoolean(R.bool.on_test) == true)
            {
                toAlarmSeconds = 30;
            }
            else
            {
                // 到下一个整半点的秒数
                toAlarmSeconds = 1800 - 1800 % 1800 - (minute % 30)*60;
            }
        }
        
        putAlarm(toAlarmSeconds);
    }
}
