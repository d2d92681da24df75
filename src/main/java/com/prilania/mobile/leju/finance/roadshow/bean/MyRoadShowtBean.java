/*
 * Holds the user's list of roadshow entries together with the roadshow names and user types that
 * go with them, as plain Java-serializable data. Serializing the outer object needs every non-null
 * list element to be Serializable, which all three nested classes declare.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import java.io.Serializable;
import java.util.List;

public class MyRoadShowtBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or sent copies readable after the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = -629037691662296026L;
    public List<MyRoadShowListBean> list;
    public List<RoadShowNameBean> luyan_list;
    public List<UserTypeBean> user_type;

    /**
     * This nested type declares Serializable, like MyRoadShowListBean.
     */
    public static class UserTypeBean implements Serializable {
        public String type;
        public String name;
    }

    /**
     * With no serialVersionUID declared here or in UserTypeBean, the JVM derives one from the
     * class's shape, so changing a field changes it and breaks reading older serialized copies.
     */
    public static class RoadShowNameBean implements Serializable {
        public String id;
        public String name;
    }

    public static class MyRoadShowListBean implements Serializable {
        private static final long serialVersionUID = 7189566441776304274L;
        public String show_time; //时间
        public String id; //id
        public String source;
        public String is_edit;//1:表示进行中的，可编辑，0：不可编辑
        public String type;// 类型
        public String info_id;// info_id
        public String telphone;// 电话
        public String position;// 职位
        public String type_name;// 类型名称
        public String company;// 公司
        public String luyan_name;// 路演名称
        public String name;// 名字
        public String show_url;// url
    }
}
