package com.renlelio.SecureCredential.agent.message.model;

/**
 * The Head part of a request message (see XmlUtil.buildHead).
 */
public class MessageHead {
	private String actionCode = "0";
	private String transactionId;
	private String version = "1.0";
	private String processTime;
	private String messageName;
	private boolean testAppFlag;

	public MessageHead() {
	}

	public MessageHead(String transactionId, String processTime, String messageName, boolean testAppFlag) {
		this.transactionId = transactionId;
		this.processTime = processTime;
		this.messageName = messageName;
		this.testAppFlag = testAppFlag;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getProcessTime() {
		return processTime;
	}

	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public boolean getTestAppFlag() {
		return testAppFlag;
	}

	public void setTestAppFlag(boolean testAppFlag) {
		this.testAppFlag = testAppFlag;
	}
}
