/*
 * Mutable holder for a selected flag, a value string and an index, defaulting to false, null and
 * zero until set.
 */
package com.prilania.cysdk.beans;

public class SelectionState {
	private boolean selected;
	private String value;
	private int index;
	
	public SelectionState() {
		super();
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
}
