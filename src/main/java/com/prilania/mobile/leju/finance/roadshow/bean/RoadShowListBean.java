/*
 * One roadshow entry in a list, with name, type names, times, status, view count, cover and video
 * type, all as strings. No serialVersionUID is declared.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import java.io.Serializable;

public class RoadShowListBean implements Serializable {
    public String id;
    public String name;
    public String type_names; //路演类型
    public String begin_time; //时间
    public String category_status;
    public String create_time;
    public String status; //状态
    public String status_name;
    public String look_count;
    public String cover_url;
    public String video_type;
}
