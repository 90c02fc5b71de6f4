/*
 * One member entry of a group; a role equal to ROLE_CAPTAIN marks the captain.
 */
package com.ralmelia.ipinbb.model;

public class GroupRecordInfo {
	public int groupId;
	public String userName;
	public String headImg;
	public long joinTime;
	public int role;
	public static final int ROLE_CAPTAIN = 0;
	public String userId;
}
