/*
 * Mutable peak record reused in place; set overwrites time, type and magnitude but leaves
 * isCounted unchanged.
 */
package me.garsavio.pedometer.detect;

/**
 * 数据点
 * 
 */
public class Peak {
	public float magnitude;
	public long time;
	public PeakType peakType;
	boolean isCounted = false;
	
	public void set(long time, PeakType type, float magnitude) {
		this.time = time;
		this.peakType = type;
		this.magnitude = magnitude;
	}
	
	public enum PeakType  { DOWN, UP, NONE } //波峰的类型，DOWN就是波谷（Low Peak）
}
