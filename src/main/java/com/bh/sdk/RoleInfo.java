/*
 * Carries one player role's data as strings for submission and pay, and validates that the two ids
 * that pay sends are present. The constructor fills the optional fields with "0" but leaves
 * playerid and serverid null, so both must be set before DetectionParam can pass.
 */
package com.bh.sdk;

import android.annotation.SuppressLint;

public class RoleInfo {
	private String playerid;
	private String rolename;
	private String rolelevel;
	private String viplevel;
	private String serverid;
	private String laborunion;
	private String servername;
	private String extension;
	public RoleInfo(){
		rolename = "0";
		rolelevel ="0";
		viplevel ="0";
		laborunion ="0";
		servername ="0";
		extension ="0";
	}

	public String getPlayerid() {
		return playerid;
	}

	public void setPlayerid(String playerid) {
		this.playerid = playerid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getLaborunion() {
		return laborunion;
	}

	public void setLaborunion(String laborunion) {
		this.laborunion = laborunion;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * Returns success or the name of the first failing id, checking playerid and then serverid,
	 * where null and empty both fail. For example, playerid p1 with a null serverid gives Serverid
	 * through the exception, and an empty playerid gives Playerid.
	 */
	@SuppressLint("NewApi")
	public static String DetectionParam(RoleInfo role) {
		// a missing value fails at the field being checked when the exception is thrown
		String result = "Playerid";
		try {
			boolean empty = role.getPlayerid().isEmpty();
			result = "Serverid";
			if (empty) {
				result = "Playerid";
			} else if (role.getServerid().isEmpty()) {
				result = "Serverid";
			} else {
				result = "success";
			}
		} catch (Exception e) {
		}
		return result;
	}
}
