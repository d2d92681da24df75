/*
 * Maps a market ranking block: a header image with its width and height kept as strings, and a
 * list of ranked rows with name and change values.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.io.Serializable;
import java.util.List;

public class MarketRankBean implements Serializable {
	
	public String img;
	public String img_width;
	public String img_hight;
	public List<MarketRankItemInfo> list;

	public static class MarketRankItemInfo {
		
		public String name;
		public String zsz;
		public String zdf;
		public String isEmpaty;
		public String numIndex;
	}

}
