/*
 * Runnable that stores the CircleManager given to its constructor as its host.
 */
package com.prilania.cysdk.circle;

class IdleRunnable implements Runnable {
	
	@SuppressWarnings("unused")
	private CircleManager host;
	
	IdleRunnable(CircleManager host) {
		this.host = host;
	}

	@Override
	public void run() {
	}

}
