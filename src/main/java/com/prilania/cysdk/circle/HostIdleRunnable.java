/*
 * Runnable that keeps the CircleManager passed to its constructor.
 */
package com.prilania.cysdk.circle;

class HostIdleRunnable implements Runnable {

	private CircleManager host;
	
	HostIdleRunnable(CircleManager host) {
		this.host = host;
	}
	
	@Override
	public void run() {
	}

}
