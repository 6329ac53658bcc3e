/*
 * Holds the badge counters and flags for the user centre, each field tagged with the JSON key it
 * is read from. All counters start at zero and the feedback flag at false, so a freshly built
 * Badge shows no badges.
 */
package me.garsavio.model.badge;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class Badge extends JSONableObject {

	@JSONDict(key = {"coupon_badge"})
	public int couponBadge = 0;

	@JSONDict(key = { "coupon_num" })
	public int couponNum = 0;

	@JSONDict(key = { "user_center_badge" })
	public int userCenterBadge = 0;

	/**
	 * BadgeManager adds this value directly to the launcher icon count.
	 */
	@JSONDict(key = { "my_service_tab_badge" })
	public int myServiceBadge = 0;

	@JSONDict(key = { "balance_badge" })
	public int balanceBadge = 0;

	@JSONDict(key = { "balance_num" })
	public double balanceNum = 0;

	@JSONDict(key = { "ask_card_badge" })
	public double ask_card_badge;

	@JSONDict(key = { "gold_badge" })
	public int goldBadge = 0;

	@JSONDict(key = { "gold_num" })
	public int goldNum = 0;

	@JSONDict(key = { "user_level" })
	public int userLevel = 0;

	@JSONDict(key = { "health_program_badge" })
	public int healthProgram = 0;

	@JSONDict(key = { "feedback_badge" })
	public boolean feedbackBadge = false; //意见反馈

}
