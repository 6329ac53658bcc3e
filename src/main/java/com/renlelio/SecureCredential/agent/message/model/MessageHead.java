/*
 * Carries the fields of a request message's head. The fields are set only through the constructor
 * and read through getters, so a head is fixed once it is made.
 */
package com.renlelio.SecureCredential.agent.message.model;

/**
 * The Head part of a request message (see XmlUtil.buildHead).
 */
public class MessageHead {
	/**
	 * Fixed defaults; no constructor or setter changes them.
	 */
	private String actionCode = "0";
	private String transactionId;
	private String version = "1.0";
	private String processTime;
	private String messageName;
	private boolean testAppFlag;

	/**
	 * Leaves the transaction id, process time and message name null, and the test flag false.
	 */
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

	public String getTransactionId() {
		return transactionId;
	}

	public String getVersion() {
		return version;
	}

	public String getProcessTime() {
		return processTime;
	}

	public String getMessageName() {
		return messageName;
	}

	public boolean getTestAppFlag() {
		return testAppFlag;
	}
}
