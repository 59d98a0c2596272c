/*
 * Lets a caller start a countdown without knowing the implementing class.
 */
package com.sellero.shop.fragment.login;

public interface CountdownStarter {
	public void start();
}
