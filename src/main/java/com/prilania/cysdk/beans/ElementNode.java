package com.prilania.cysdk.beans;

/**
 * Simple holder pairing a node's name, path and text with its SelectionState; every field may be
 * null.
 */
public class ElementNode {
	
	private String name;
	private String path;
	private SelectionState state;
	private String text;
	
	public ElementNode() {
		
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the state
	 */
	public SelectionState getState() {
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(SelectionState state) {
		this.state = state;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
}
