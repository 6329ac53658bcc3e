/*
 * Serializable holder for the total number of unread messages.
 */
package me.garsavio.model.dailyreq;

import java.io.Serializable;

public class UnreadCount implements Serializable {
    public int mUnReadNum;	// 未读消息总数
}
