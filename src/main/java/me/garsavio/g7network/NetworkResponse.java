package me.garsavio.g7network;

public class NetworkResponse {

    private boolean mIsSuccess;
	private int mHttpCode;
	private String mContent;
	private Object mData;
	private Exception mException;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(boolean success) {
        mIsSuccess = success;
    }

    public int getHttpCode() {
		return mHttpCode;
	}
	public void setHttpCode(int httpCode) {
		this.mHttpCode = httpCode;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String content) {
		this.mContent = content;
	}
	public Object getData() {
		return mData;
	}
	public void setData(Object data) {
		this.mData = data;
	}
	public Exception getException() {
		return mException;
	}
	public void setException(Exception exception) {
		this.mException = exception;
	}

	public void setException(String message) {
	}

	/**
	 * Judge if it's status is ok
	 * 
	 * @return true if the request succeeded and the http status code is in 200-299; otherwise false.
	 */
	public boolean isStatusOK() {
		// Exceptions and cancellations leave mIsSuccess false, so they always fail this check.
		return mIsSuccess && mHttpCode >= 200 && mHttpCode < 300;
	}
}
