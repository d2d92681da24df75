/*
 * Maps a list of research reports whose rows reuse the company detail report list type.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;

import java.io.Serializable;
import java.util.List;

public class ReportMoreBean implements Serializable {
	
	public String message;
	public int result;
	public List<CompanyDetailData.ResearchReportData.ListBean> data;
	

}
