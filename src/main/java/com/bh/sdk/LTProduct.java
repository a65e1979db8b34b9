/*
 * Carries one purchase as plain strings: the game's pay JSON fills the product values, the
 * channel's IPay reads them, and the beta pay view shows only productName and price. Nothing here
 * checks or converts a value, and each field stays null until its setter runs.
 */
package com.bh.sdk;

/**
 * A product to pay for, filled from the game's pay JSON; orderId and webextension come from the
 * union server's order answer.
 */
public class LTProduct {
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Held as text, not a number; MainActivityTest changes the price "6" to "0" and expects the
	 * order request to fail.
	 */
	private String price;
	/**
	 * MainActivityTest looks for this value in the pay log, as buyNum=2 for its PAY JSON.
	 */
	private String buyNum;
	private String coinNum;
	private String currency;
	private String rate;
	private String extension;
	private String orderId;
	private String webextension;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setWebextension(String webextension) {
		this.webextension = webextension;
	}
}
