/*
 * Holds the two date lists parsed from the data response; each date is compared with the
 * yyyy-MM-dd tags on the dot views.
 */
package com.widget.calender;

import java.util.List;

public class TipBean {
    public List<TransTimeBean> follow_list ;
    public List<TransTimeBean> trans_data ;
    
    public static class TransTimeBean{
        public String date ;
        
    }
}
