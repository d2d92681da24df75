/*
 * Runnable built around a CircleManager reference that it stores in a private field.
 */
package com.prilania.cysdk.circle;

class HostNoopRunnable implements Runnable {

	@SuppressWarnings("unused")
	private CircleManager host;
	
	HostNoopRunnable(CircleManager host) {
		this.host = host;
	}	
	
	@Override
	public void run() {
	}

}
