/*
 * Listener interface signalling the start and end of a web operation.
 */
package me.garsavio.model.network;

/**
 * 下载web页面内容的一些回调
 *
 */
public interface WebOperationListener {
	
	public void onWebOperationEnd();
	
	public void onWebOperationStart();

}
