/*
 * Stand-in for the UC game SDK's PaymentInfo (a channel's sign-in and billing service, which
 * can't be had here): what PlatformSDK hands to pay.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private String transactionNumCP;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getTransactionNumCP() {
		return transactionNumCP;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
