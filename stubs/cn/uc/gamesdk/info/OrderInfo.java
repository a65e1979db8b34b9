/*
 * Stand-in for the UC game SDK's OrderInfo (a channel's sign-in and billing service, which can't
 * be had here): the channel's order for a paid PaymentInfo.
 */
package cn.uc.gamesdk.info;

public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, PaymentInfo payment) {
		this.orderId = orderId;
		this.orderAmount = payment.getAmount();
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	/** The stand-in has one way of paying: 0. */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "stand-in";
	}
}
