/*
 * Keeps the latest samples in a fixed circular buffer of reusable Sample objects. Once the buffer
 * is full, it classifies one sample half a buffer behind the write index as a local maximum, a
 * local minimum or neither. addNorm overwrites the oldest slot. centerPeakType and centerItem read
 * the same slot and return NONE or null until the buffer fills.
 */
package me.garsavio.pedometer.detect;

/**
 * 保存一组数据，计算当前组数据各元素和中线元素的关系，
 * 判断中线元素为是否是Peak的上PeakLow
 */
public class MinMaxQueue {
	
	private int _bufferSize; //缓冲区大小
	private int _bufferSizeHalf; //缓冲区大小的一半
	private int _bufferIndex;	//当前Buffer的Index
	private Sample[] _buffer;
	private int _queueSize;

    public static class Sample {
    	public float value;
    	public long time;
    }   
    /**
     * Circular Buffer
     * @param size
     */
	public MinMaxQueue(int size) {
		_bufferSize = size;
		_bufferSizeHalf = _bufferSize / 2;
		_buffer = new Sample[_bufferSize];
		_bufferIndex = 0;
		for (int i = 0; i < _bufferSize; i++) {
			_buffer[i] = new Sample();
		}
		_queueSize = 0;
	}
	
	/**
	 * Only the count is cleared. The write index keeps going, and the buffer must be completely
	 * rewritten before isFull is true again, so stale samples are never judged.
	 */
	public void reset() {
		_queueSize = 0;
	}
	
	public Peak.PeakType centerPeakType() {
		if (!isFull()) {
			return Peak.PeakType.NONE;
		}
		// _bufferIndex is the next slot to write, which is the oldest sample. With size 9 and half
		// 4: after nine adds the index is 0, giving slot -4 + 9 = 5, the sixth sample added, three
		// places before the newest.
		int maxIndex = _bufferIndex - _bufferSizeHalf;
		if (maxIndex < 0) maxIndex += _bufferSize;
		float maxValue = _buffer[maxIndex].value;
		boolean isMax = true;
		boolean isMin = true;
		for (int i = 0; i < _bufferSize; i++) {
			if (i != maxIndex) {
				final Sample sample = _buffer[i];			
				// Equal values disqualify neither flag; only a strictly larger sample breaks isMax
				// and only a strictly smaller one breaks isMin.
				if (sample.value > maxValue) {
					isMax = false;
				}
				else if (sample.value < maxValue) {
					isMin = false;
				}
			}
		}
		// If every value is equal, both flags stay true and UP wins because it is tested first.
		return isMax ? Peak.PeakType.UP : isMin ? Peak.PeakType.DOWN : Peak.PeakType.NONE;
	}
	
	/**
	 * 添加一笔数据
	 * @param norm
	 * @param time
	 */
	public void addNorm(float norm, long time) {
		final Sample data = _buffer[_bufferIndex];
		data.value = norm;
		data.time = time;		
		if (_queueSize < _bufferSize) {
			_queueSize++;
		}
		_bufferIndex++;
		if (_bufferIndex >= _bufferSize) {
			_bufferIndex = 0;
		}
	}

	public boolean isFull() {
		return _queueSize == _bufferSize;
	}
	
	public MinMaxQueue.Sample centerItem() {
		if (!isFull()) {
			return null;
		}
		int maxIndex = _bufferIndex - _bufferSizeHalf;
		if (maxIndex < 0) maxIndex += _bufferSize;
		return _buffer[maxIndex];
	}
}
