/*
 * Maps a list position: in mode 2 the index wraps modulo the size of the list held in data,
 * otherwise it passes through unchanged.
 */
package com.prilania.cysdk.beans;

import java.util.List;

public class IndexMapper {
	public int mode;
	public Object data;
	
	public IndexMapper() {
		super();
		this.mode = 0;
	}
	
	public int mapIndex(final int origIndex) {
		if (this.mode == 2) {
			return origIndex % ((List)this.data).size();
		}
		return origIndex;
	}
}
