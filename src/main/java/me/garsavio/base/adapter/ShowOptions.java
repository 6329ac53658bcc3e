/*
 * Mutable show flag; the no-argument constructor sets it to true.
 */
package me.garsavio.base.adapter;

public class ShowOptions {
	public boolean mNeedShow;
	public ShowOptions() {
		this(true);
	}
	public ShowOptions(boolean needShow) {
		this.mNeedShow = needShow;
	}
}
