/*
 * Lazily created singleton holding the channel's IPay, built by ComponentFactory for TYPE_PAY.
 * init has to run after ComponentFactory.initAll has read the components; otherwise the component
 * stays null and every UnionSDKPay call is dropped without a result.
 */
package com.bh.sdk.components;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.IPay;
import com.bh.sdk.LTProduct;
import com.bh.sdk.UnionSDKInterface;

/**
 * Forwards a pay to the channel's IPay; nothing happens when there is none.
 */
public class UnionSDKPayInterface {
	private static UnionSDKPayInterface instance;
	private IPay payComponent;

	private UnionSDKPayInterface() {
	}

	public static UnionSDKPayInterface getInstance() {
		if (instance == null)
			instance = new UnionSDKPayInterface();
		return instance;
	}

	public void init() {
		payComponent = (IPay) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TYPE_PAY);
	}

	public void UnionSDKPay(LTProduct product) {
		if (payComponent != null)
			payComponent.pay(product);
	}
}
