/*
 * Counts steps from a stream of baseline-removed acceleration magnitudes. onAccelerometerChanged
 * pushes each value into a 9-sample MinMaxQueue, classifies the centre sample, and passes peaks
 * that clear the thresholds to addPeak. addPeak merges neighbouring peaks of the same type and up
 * peaks that are close in time, stores the rest in a 100-slot ring, and on each new up peak runs
 * detectSteps. detectSteps hands uncounted up peaks to onIregularStepFilter. That filter needs 4
 * up peaks, each within 1200 ms of the previous one, before it enters walking mode, and it leaves
 * walking mode after a gap of more than 2000 ms. The lifecycle methods register MotionTracker on
 * the accelerometer at a 50 000 µs sampling period and stop and start HeartBeatKeeper.
 */
package me.garsavio.pedometer.detect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.core.Pedometer;
import me.garsavio.pedometer.core.WakeLockManager;
import me.garsavio.pedometer.sensor.HeartBeatKeeper;
import me.garsavio.pedometer.sensor.MotionDetector;
import me.garsavio.pedometer.sensor.MotionTracker;

/**
 * 行者计步算法
 * 基础原理：
 * 1.使用一个Queue,使最新的一组数据收集进来
 * 2.把Queue中央的一笔数据定为Peak,根据特征算出是UpPeak还是LowPeak
 * 3.在当前最新一笔数据进来之后，每次都查询所有的Peaks,看最新的Peak是UpPeak,在找最后的LowPeak，来判断是否需要加步数
 * 走路时，当超过2秒不晃动时，从正在走路状态转为静止状态，条件是2秒钟以上无UpPeak
 */
public class PeakStepDetector extends Pedometer {
	private static final String TAG = "GarsavioPedometer";  
	final static float MAX_LOCAL_MIN = 0.0f;
	/**
	 * These are static, so all instances share them, and reset does not clear them.
	 */
	static float lastLocalMinValue = MAX_LOCAL_MIN; //最小波峰值(负数)
	static float lastLocalMaxValue= MAX_LOCAL_MIN;
	private MotionTracker mMotionTracker;
	private SensorManager mSensorManager; 
    private WalkingMode _walkingMode; //标识进入了走路状态或没有进入走路状态
    private long _lastPeakUpTime; //最后一个上升Peak的时间
    private int _pendingPeakNum; //当前待处理的Peak数目
    private int _totalStep;	 //总步数
    private Sensor mSensor;
    private boolean mIsActive;
    private long lastAccelerateTime = 0;
    private StepListener listener = null;

	public static interface StepListener {
    	public void onStep(Peak peak, int totalStep);
    }
    public enum WalkingMode
    {
       WALKING ,  
       NON_WALKING,     
    }        	
	public static final int kPeakBufferSize = 100; //最大缓存个数

	public   static final int MINIMUM_PEAK_NUM = 4; //开始计步所需要的最小Peak个数
	public   static final long TIME_INTERVAL_TWO_STEPS = 220; //两步之间最小间隔，以毫秒为单位
	public   static final long TIME_INTERVAL_TWO_PEAK = 1200;
	
	/**
	 * Set by reset to kPeakBufferSize * 2 = 200 ms: two consecutive up peaks closer than this
	 * collapse into one.
	 */
	private long minPeakIntervalSameStep;
	private Peak[] _peaks = new Peak[kPeakBufferSize]; //存所有的Peak
	private int _lastPeakPos; //指向最新的Peak Index
	/**
	 * Ring index of the last peak already examined; -1 after reset.
	 */
	private int _lastCountedPos; //在这个Peak之前的都做过计步了
    private MinMaxQueue _minMaxQueue = new MinMaxQueue(9);
	/**
	 * 10 000 000 µs = 10 s of maximum report latency for batched delivery.
	 */
	private static final int BATCH_DELAY = 10000000; //单位微秒
	private Context mAppContext;
	private int lastStepCount = 0;
	private boolean mDidDetectNewStep = false;
	private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

	
	private HeartBeatKeeper mHeartBeatSetting = HeartBeatKeeper.getInstance();

	public PeakStepDetector(){
		for (int i = 0; i < _peaks.length; i++) {
			_peaks[i] = new Peak();
		}
		reset();
	}
	
	public void reset() {
		_lastPeakPos = -1;
		_lastCountedPos = -1;
		minPeakIntervalSameStep = kPeakBufferSize * 2;
		_walkingMode = WalkingMode.NON_WALKING;
		_lastPeakUpTime = 0;
		_pendingPeakNum = 0;
		_totalStep = 0;
		_minMaxQueue.reset();
	}
	
	public void setStepListener(StepListener listener){
		this.listener = listener;
	}

	public void onAccelerometerChanged(long timeNano, float x, float y, float z, float norm) {
		// The timestamp is used unchanged as milliseconds; every interval below is compared
		// against millisecond constants.
		long timeMs = timeNano;
		// A gap of more than 1000 between samples, or a NaN norm, starts a fresh sequence with an
		// empty queue and no peaks.
		if (Math.abs(timeMs - lastAccelerateTime) > 1000 || Float.isNaN(norm)) {
			reset(); //超过1秒断了一个序列
		}
		lastAccelerateTime = timeMs;
		_minMaxQueue.addNorm(norm, timeMs); //不断往这个队列里加数据
		Peak.PeakType type = _minMaxQueue.centerPeakType(); //当前队列的中间元素的类型，有可能是UpPeak或者LowPeak
		if (type == Peak.PeakType.NONE) {
			return;
		}
		final MinMaxQueue.Sample centerSample = _minMaxQueue.centerItem();
		if (type == Peak.PeakType.DOWN) { //Low Peak
			lastLocalMinValue = centerSample.value;
			// Low peaks within ±0.005 of zero still update lastLocalMinValue but are not stored as
			// peaks.
			if (centerSample.value < 0.005 && centerSample.value > -0.005) {
				return;
			}
		}
		else { //UpPeak
			// An up peak is accepted if it reaches the absolute peak threshold or rises above the
			// last low by more than the threshold for the current mode. Example: a last low of
			// -0.1 and a value of 0.15 give a rise of 0.25, which passes a threshold of 0.2. After
			// acceptance the low resets to 0, so the next rise is measured from 0 unless a new low
			// arrives first.
			float threshold = _walkingMode == WalkingMode.NON_WALKING ? MotionDetector.getSensorParam().getThresholdNonWalking() : MotionDetector.getSensorParam().getThresholdWalking();
			if (centerSample.value >=MotionDetector.getSensorParam().getThresholdPeak() || centerSample.value - lastLocalMinValue > threshold) {
				lastLocalMaxValue = centerSample.value;
				lastLocalMinValue = MAX_LOCAL_MIN;
			}
			else {
				return;
			}
		} 
		addPeak(centerSample.value, centerSample.time, type); 
	}

	
	/**
	 * 将新的数据加到Peak中，而Peak数组在不断调整(移动)
	 */
	private void addPeak(float value, long time, Peak.PeakType type) {
		
		final Peak lastPeak = _lastPeakPos >= 0 ? _peaks[_lastPeakPos] : null; //Peak中的最后一个
		// Two DOWN peaks in a row always collapse into the lower one. Two UP peaks collapse into
		// the higher one only when less than minPeakIntervalSameStep apart. Either way the method
		// returns without running detectSteps.
		if (lastPeak != null) {
			//lastPeak和新加入的peak都是Low或High
			if ( (type == Peak.PeakType.UP && lastPeak.peakType == Peak.PeakType.UP && time - lastPeak.time < minPeakIntervalSameStep )
					|| (type == Peak.PeakType.DOWN && lastPeak.peakType == Peak.PeakType.DOWN) ) {		
				if (type == Peak.PeakType.UP) {
					if (value > lastPeak.magnitude) {
						//向上的取最大值，相同Peak类型中，只取最大或最小那个
						lastPeak.set(time, type, value);
					}									
				}
				else {
					if(value < lastPeak.magnitude) {
						//向下的取最小值
						lastPeak.set(time, type, value);
					}
				}
				return;
			}
		}
		
		//UpPeak就往前找最近的UpPeak，间隔太短的合并起来，算成一个
		if (type == Peak.PeakType.UP && _lastPeakPos >= 0) {
			// Scans back to the most recent UP peak only. If it is under 220 ms old, that slot is
			// overwritten and _lastPeakPos rewinds to it, dropping the peaks stored after it.
			// Example: UP at 1000, DOWN at 1100, UP at 1180 leaves one UP at 1180.
			for (int i = 0; i < kPeakBufferSize; i++) {
				int pos = _lastPeakPos - i; 
				if (pos < 0) {
					pos += kPeakBufferSize;
				}
				final Peak peak = _peaks[pos];
				if (peak.peakType == Peak.PeakType.UP) {	
					if (time - peak.time < TIME_INTERVAL_TWO_STEPS) {
						//合并起来，算成一个
						_lastPeakPos = pos; 
						final Peak lPeak = _peaks[_lastPeakPos];
						lPeak.time = time;
						lPeak.magnitude = value;
						lPeak.peakType = type;
						lPeak.isCounted = false;
						return;
					}
					break; //只检查最近的一个UpPeak
				}
			}
		}
		
		// Advances the ring write position; after 100 peaks the oldest slot is reused.
		_lastPeakPos++;
		if (_lastPeakPos >= kPeakBufferSize) {
			_lastPeakPos -= kPeakBufferSize; 
		}
		final Peak peak = _peaks[_lastPeakPos];
		peak.set(time, type, value);
		peak.isCounted = false;
		// Only a newly stored up peak triggers counting; merged or rewound peaks return before
		// reaching here.
		if (type == Peak.PeakType.UP) { //upPeak才进行计步，在加入到Peak后，再对当前的波峰进行判断，根据条件判断是否进行step++
			detectSteps();
		}
	}
	
	/**
	 *	过滤不规则的步
	 */
	private void onIregularStepFilter(Peak peak) { 
		// In walking mode each up peak is one step, passed to the listener with the peak, unless
		// more than 2000 ms passed since the previous up peak. In that case the mode drops back
		// and this peak becomes the first pending one.
		if (_walkingMode == WalkingMode.WALKING) {	
			if (peak.time - _lastPeakUpTime > 2000) {
				//2秒钟以上无UpPeak
				_pendingPeakNum = 1;
				_walkingMode = WalkingMode.NON_WALKING;
				lastStepCount = 1;
			}
			else {
				_totalStep++;
				lastStepCount++;
				if (listener != null) {
					listener.onStep(peak, _totalStep);
				}
			}
		}
		else { //未进入走路状态，处理待定的步
			// Outside walking mode, up peaks at most 1200 ms apart accumulate. On the 4th, all
			// pending steps are counted at once, and the listener gets a null peak for each.
			// Example: after reset _lastPeakUpTime is 0, so peaks at t, t+500, t+1000 and t+1500
			// give pending counts 1, 2, 3, 4, then 4 steps.
			if (peak.time - _lastPeakUpTime <= TIME_INTERVAL_TWO_PEAK) {
				_pendingPeakNum++;
				if (_pendingPeakNum >= MINIMUM_PEAK_NUM) { //首次计步
					_walkingMode = WalkingMode.WALKING;
					for (int i = 0; i < _pendingPeakNum; i++) {
						_totalStep++;
						if (listener != null) {
							listener.onStep(null, _totalStep);
						}
					}
					lastStepCount = _pendingPeakNum;
					_pendingPeakNum = 0;
				}
			} 
			else {
				_pendingPeakNum = 1; //第一步就不等值计步了
				lastStepCount = 1;
			}
		}			
		// Updated for every examined up peak in both modes, so each gap is measured from the
		// previous up peak.
		_lastPeakUpTime = peak.time;
	}
	
	/**
	 * Read-and-clear: returns true once per batch of detected steps, then false until
	 * onGenerateNewStep runs again.
	 */
	public  boolean didDetectNewStep(){
		boolean ret = mDidDetectNewStep;
		mDidDetectNewStep = false;
		return ret;
	}
	private void onGenerateNewStep(Peak peak){
		mDidDetectNewStep = true;
		onIregularStepFilter(peak);
	}

	private void detectSteps() {
		// Unwraps the ring so the loop runs over an increasing range. Example: _lastCountedPos 98
		// and _lastPeakPos 3 give 103; i starts at 100, which maps to slot 0.
		final int lastPeakPos =  _lastCountedPos > _lastPeakPos ? _lastPeakPos + kPeakBufferSize : _lastPeakPos;
		// Compares each peak with the one before it, up to the peak just before the newest. For a
		// mixed pair, the UP member is counted and both are skipped. For a same-type pair, only
		// the earlier peak is consumed, counted if it is UP.
		for (int i = _lastCountedPos + 2; i < lastPeakPos; ) {
			int peaki = i >= kPeakBufferSize ? i - kPeakBufferSize : i;
			int prevPeaki = i - 1 >= kPeakBufferSize ? i - 1 - kPeakBufferSize : i - 1;
			Peak currPeak = _peaks[peaki];
			Peak prevPeak = _peaks[prevPeaki];
			if (currPeak.peakType != prevPeak.peakType) {
				if (currPeak.peakType == Peak.PeakType.UP) {
					onGenerateNewStep(currPeak);
				}
				else {

					onGenerateNewStep(prevPeak);
				}
				_lastCountedPos = peaki;
				i+=2;
			} else {
				if (prevPeak.peakType == Peak.PeakType.UP) {

					onGenerateNewStep(prevPeak);
				}
				_lastCountedPos = prevPeaki;
				i++;
			}
		} //for
		
	}

	@Override
	public void onCreate() {
		mAppContext = GarsavioApp.getAppContext(); 
		startMotionTrack();
	}
	
	/**
	 * Unregisters the accelerometer listener, then stops and restarts HeartBeatKeeper.
	 */
	@Override
	public void onPause() {
	    pauseMotionTracker();
	    if (mHeartBeatSetting == null) {
	    	mHeartBeatSetting = HeartBeatKeeper.getInstance();
	    }
	    mHeartBeatSetting.stopRun();
	    mHeartBeatSetting.run();
	}
    @Override
	public void onResume() {
		// mIsActive is true only after a successful registration, so repeated resumes do not
		// register twice.
		if (mIsActive) {
			return;
		}
		if (mHeartBeatSetting == null) {
			mHeartBeatSetting = HeartBeatKeeper.getInstance();
		}
		mHeartBeatSetting.stopRun(); //先取消再开始
		resumeMotionTracker();
	}
	@Override
	public void onDestroy() {
		if (mSensorManager != null) {
			pauseMotionTracker();
			mSensorManager = null;
		}
		if (mHeartBeatSetting != null) {
			mHeartBeatSetting.stopRun();
			mHeartBeatSetting = null;
		}
		WakeLockManager.getInstance().releaseWakeLock();		
		unregisterAccListener();
	}

	private void initMotionTracker() {
		mSensorManager = (SensorManager) GarsavioApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}	
	/**
	 * initMotionTracker and getInstance must run before onResume, because registration uses
	 * mSensor and mMotionTracker.
	 */
	private void startMotionTrack() {
		initMotionTracker();
		mMotionTracker = MotionTracker.getInstance();
		onResume();
	}
	public void pauseMotionTracker() {
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) GarsavioApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
		}
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mMotionTracker);	
		}
		mIsActive = false;
	}
	public void resumeMotionTracker() {
		registerAccListener();
	}	
	public void unregisterAccListener() {
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) GarsavioApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
		}
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mMotionTracker);	
			mIsActive = false;	
		}	
		if (DEBUG) {
			Log.d(TAG, "unregisterAccListener result=" + mIsActive);
		}
	}
	public void registerAccListener() {
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) GarsavioApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
		}
		if (mSensorManager != null) {
			//采样间隔50000微秒
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mSensorManager.registerListener(mMotionTracker, mSensor, 50000, BATCH_DELAY)) {
				mIsActive = true;	
			}
			else {
				mIsActive = mSensorManager.registerListener(mMotionTracker, mSensor, 50000);	
			}
		}
		if (DEBUG) {
			Log.d(TAG, "registerAccListener result=" + mIsActive);
		}
	}
}
