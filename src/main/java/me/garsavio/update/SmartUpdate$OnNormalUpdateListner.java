/*
 * Single-method callback passed to SmartUpdate.checkForUpdate implementations.
 */
package me.garsavio.update;

public interface SmartUpdate$OnNormalUpdateListner {
	public void onNormalUpdate();
}
