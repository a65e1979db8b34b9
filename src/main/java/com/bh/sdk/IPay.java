package com.bh.sdk;

/**
 * 支付操作接口
 *
 */
public interface IPay {
	/**
	 * Pays for a product whose orderId the union server has set.
	 */
	public abstract void pay(LTProduct product);
}
