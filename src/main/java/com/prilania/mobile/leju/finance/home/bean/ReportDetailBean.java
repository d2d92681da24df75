/*
 * Maps a research report detail response: a message, an int result code, and a data object holding
 * the report's metadata, text and share link.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.io.Serializable;

public class ReportDetailBean implements Serializable {
	
	public String message;
	
	public int result;
	
	public DataBean data;
	
	public static class DataBean {
		
		public String id;
		public String report_id;
		public String rpt_name;
		public String author;
		public String industry;
		public String symbol;
		public String orgname;
		public String title;
		public String adddate;
		public String reportinfo;
		public String isvalid;
		public String share_url;
		
	}

}
