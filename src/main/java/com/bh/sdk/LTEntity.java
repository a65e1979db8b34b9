package com.bh.sdk;

/**
 * The logged-in user: set by a successful login authentication (or the beta login view).
 */
public class LTEntity {
	private String uid;
	private String token;
	private String channelid;
	private String gameid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
}
