/*
 * Keeps a step-counting service alive and passes its active and sleepy transitions to a Pedometer
 * obtained from PedometerFactory. The last created or started instance is published through a
 * static field so other code can reach it. The pedometer is created again on activation if the
 * factory returned null earlier.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import me.garsavio.G7Annotation.Service.ServiceRegister;

/**
 * Step Counter运行的核心服务
 * 
 */
@ServiceRegister(id = "pedometer")
public class PedometerService extends Service
{
    private Pedometer mPedometer;
    /**
     * Set in onCreate and, if still empty, in onStartCommand; null before creation and after this
     * instance is destroyed.
     */
    private static PedometerService sInstance = null;
    private boolean mSleepy = false;

    public static PedometerService getInstance()
    {
        return sInstance;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        sInstance = this;
        mPedometer = PedometerFactory.getPedometer(this);
        if (mPedometer != null)
        {
            mPedometer.onCreate();
        }
    }

    @Override
    public void onDestroy()
    {
        // Clears the static only if it still points at this instance, so a newer instance is not
        // erased.
        if (sInstance == this)
        {
            sInstance = null;
        }
        if (mPedometer != null)
        {
            mPedometer.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        if (sInstance == null)
        {
            sInstance = this;
        }
        // Every start command wakes the service; START_STICKY asks the system to recreate it after
        // it is killed.
        setActive();

        return Service.START_STICKY;
    }

    public boolean isSleepy()
    {
        return mSleepy;
    }

    public void setActive()
    {
        mSleepy = false;
        if(mPedometer != null)
        {
            mPedometer.onResume();
        }
        else
        {
            // Retries the factory here because onCreate may have left mPedometer null.
            mPedometer = PedometerFactory.getPedometer(this);
            if (mPedometer != null)
            {
                mPedometer.onCreate();
            }
        }


    }

    public void setSleepy()
    {
        mSleepy = true;
        if (mPedometer != null)
        {
            mPedometer.onPause();
        }
    }
}
