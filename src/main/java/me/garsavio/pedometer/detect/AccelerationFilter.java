/*
 * Smooths raw accelerometer axes with a first-order low-pass filter, takes the vector length
 * scaled by MotionDetector's gravityInv, and subtracts a moving baseline, so the output norm
 * swings around zero. filter is the entry point. It first advances the one-time frame-rate
 * measurement, which can recompute the filter coefficient. It then filters the three axes, feeds
 * the norm into MovingAverage and subtracts that average. A NaN result resets the axes, the
 * averages and the rate estimate to the 50 fps defaults.
 */
package me.garsavio.pedometer.detect;

import me.garsavio.pedometer.sensor.MotionDetector;

/**
 * 对加速度数据进行初步的处理：低通滤波，移动平均
 */
public class AccelerationFilter {
	/**
	 * Two ring buffers with running sums, a short one of 50 samples and a long one of 500.
	 * getAverage returns the larger of the two means, floored at 0.
	 */
	public static class MovingAverage {
		private double[] _shortBuffer;
		private double[] _longBuffer;
		private int _shortIndex;
		private int _longIndex;
		private int _shortSize;
		private int _longSize;
		private double _shortSum;
		private double _longSum;
		public MovingAverage() {
			_shortBuffer = new double[50];
			_longBuffer = new double[500];
		}
		public void reset() {
			_shortIndex = 0;
			_shortSize = 0;		
			_shortSum = 0;			
			_longIndex = 0;			
			_longSize = 0;	
			_longSum = 0;				
		}
		
		public void addData(double norm) {
			//Short Moving Average
			_shortIndex++;
			// The index advances before the write, so the first sample after a reset lands in slot
			// 1, not slot 0.
			if (_shortIndex >= _shortBuffer.length) {
				_shortIndex = 0;
			}
			if (_shortSize < _shortBuffer.length) {
				_shortSize++;
			}
			else {
				// Once the buffer is full, the slot about to be overwritten holds the oldest
				// sample. Its value leaves the sum first, so the sum stays equal to the last 50
				// samples.
				_shortSum -= _shortBuffer[_shortIndex];
			}
			_shortSum += norm;
			_shortBuffer[_shortIndex] = norm;
			
			//Long Moving Average 
			_longIndex++;
			if (_longIndex >= _longBuffer.length) {
				_longIndex = 0;
			}
			if (_longSize < _longBuffer.length) {
				_longSize++;
			}
			else {
				_longSum -= _longBuffer[_longIndex];
			}
			_longSum += norm;
			_longBuffer[_longIndex] = norm;
		}	
		
		public double getAverage() {
			if (_shortSize == 0) {
				return 0;
			}
			else {
				// Both sizes grow together, so a non-zero short size means the long divisor is
				// non-zero too. Example: short mean 0.3 and long mean 0.1 gives 0.3; two negative
				// means give 0.
				return Math.max(Math.max(_shortSum / (double)_shortSize, _longSum / (double)_longSize), 0);
			}
		}
	}
	
	private float _filterConstant;
	private float _filterConstant1Minus;
	private float _currentX;
	private float _currentY;
	private float _currentZ;
	private int _frameRateEstimate =  50; //预期帧速
	private double _norm;
	private long _last30FrameTime = 0; //30帧的开始时间
	private int _frameIndex = 0;
	private MovingAverage _averageFilter = new MovingAverage();	
	private float RC  ;
	private float dt;
	
	public AccelerationFilter() {	
		_currentX = 0;
		_currentY = 0;
		_currentZ = 0;
		calculateFilterParameters();
	}

	private void calculateFilterParameters() {
		// At 50 fps, dt = 0.02 s and the constant = 0.02 / 0.22 ≈ 0.091. Each new axis value
		// therefore weighs about 9% against the previous filtered value.
		dt = 1.0f / (float)_frameRateEstimate; //单位秒
		RC = 0.2f;
		_filterConstant = dt / (RC + dt);
		_filterConstant1Minus = 1f - _filterConstant;
	}
	
	public void filter(long timestamp, float x, float y, float z) {
		updateAverageAndFs(timestamp); //帧速改变的时候调用
		
		//建议系数1:5=0.2，同样F= 1/(2*PI*RC) =1/(2*3.14*0.2) = 0.8HZ
		_currentX = x * _filterConstant + _currentX * _filterConstant1Minus;
		_currentY = y * _filterConstant + _currentY * _filterConstant1Minus;
		_currentZ = z * _filterConstant + _currentZ * _filterConstant1Minus;
		
		// gravityInv scales the magnitude, so a phone at rest reads near one gravity unit before
		// the baseline is subtracted.
		_norm = Math.sqrt(_currentX * _currentX + _currentY * _currentY + _currentZ * _currentZ) * MotionDetector.getInstance().gravityInv();	
		_averageFilter.addData(_norm);
		// The current sample is added before the average is taken, so it is already part of the
		// baseline it is compared with.
		_norm -= _averageFilter.getAverage();
		
		// One NaN would otherwise poison the running sums and every filtered axis for good, so all
		// accumulated state is discarded.
		if (Double.isNaN(_norm)) {
			//出现NaN时重置滤波状态
			_averageFilter.reset();
			_currentX = 0;
			_currentY = 0;
			_currentZ = 0;
			_frameRateEstimate = 50;
			_frameIndex = 0;
			calculateFilterParameters();
		}
	}
	
	/**
	 * The rate is measured once. The first call stores the start time, the 31st call computes 30
	 * intervals × 1000 / span (for example, a span of 600 gives 50), and the index is then parked
	 * at 60 so it never changes again. A zero span falls back to 50.
	 */
	private void updateAverageAndFs(long timestamp) {
		if (_frameIndex == 0) {
			_last30FrameTime = timestamp;
			_frameIndex = 1;
		} else if (_frameIndex == 30) {
			long lastTimespan = timestamp - _last30FrameTime; //时间跨度
			if (lastTimespan != 0) {
				_frameRateEstimate = (int)(30000 / lastTimespan); //帧速
			}
			else {
				_frameRateEstimate = 50;
			}
			calculateFilterParameters();
			
			_last30FrameTime = timestamp; //更新
			_frameIndex = 60; //并再不改变 
		} else if (_frameIndex == 60) {
			
		} else {
			_frameIndex++; //更新帧次数
		}
	}
	
	public float getCurrentX() {
		return _currentX;
	}
	public float getCurrentY() {
		return _currentY;
	}
	public float getCurrentZ() {
		return _currentZ;
	}
	public double getNorm() {
		return _norm;
	}
	public int getFrameRateEstimate() {
		return _frameRateEstimate;
	}
}
