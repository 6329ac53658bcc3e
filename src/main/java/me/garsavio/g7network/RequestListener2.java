/*
 * Sends a returned result to onRequestSucceeded when isStatusOK() holds and to onRequestFailed
 * otherwise; start, progress and cancel do nothing.
 */
package me.garsavio.g7network;

public abstract class RequestListener2 implements RequestListener{
	
	public abstract void onRequestFailed(NetworkResponse result);
	public abstract void onRequestSucceeded(NetworkResponse result);
	
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestProgress(Integer... progress) {
    }

    @Override
	public void onRequestReturn(NetworkResponse result) {
		if (result.isStatusOK()) {
			onRequestSucceeded(result);
		} else {
			onRequestFailed(result);
		}
	}

    @Override
    public void onRequestCancelled(NetworkResponse result) {
    }
}
