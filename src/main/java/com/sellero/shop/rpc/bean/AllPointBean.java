/*
 * Serializable holder for one rate value, readable through getRate only.
 */
package com.sellero.shop.rpc.bean;

import java.io.Serializable;

public class AllPointBean implements Serializable {
	String rate;

	public String getRate() {
		return rate;
	}
}
