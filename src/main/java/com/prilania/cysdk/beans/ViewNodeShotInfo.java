package com.prilania.cysdk.beans;

import android.graphics.Bitmap;

/**
 * Holds one view node's bitmap and descriptive fields; toString prints the bitmap by its object
 * string, not its pixels.
 */
public class ViewNodeShotInfo {
	private String description; //desc
	private Bitmap bitmap; //bitmap
	private String nodeId;
	private String content; //content
	private String path;
	private String clazzName;
	private String type;
	private boolean selected;
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the clazzName
	 */
	public String getClazzName() {
		return clazzName;
	}
	/**
	 * @param clazzName the clazzName to set
	 */
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * @param bitmap the bitmap to set
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	/**
	 * @return the nodeId
	 */
	public String getNodeId() {
		return nodeId;
	}
	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	@Override
	public String toString() {
		// Every field is printed, nulls included, so this suits logging only.
		return "ViewNodeShotInfo [desc=" + description + ", bitmap=" + bitmap + ", nodeId=" + nodeId + ", content=" + content + ", path=" + path + ", clazzName=" + clazzName + ", type=" + type + ", isSelected=" + selected+ "]";
	}
	
	
	 
}
