/*
 * Serializable holder for the total count of doctor messages and their per-category breakdown.
 */
package me.garsavio.model.dailyreq;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorMessageSummary implements Serializable {
	public int mDoctorMessageNum;	// 总共有多少条消息
	public ArrayList<MessageCategory> mMessageList;
}
