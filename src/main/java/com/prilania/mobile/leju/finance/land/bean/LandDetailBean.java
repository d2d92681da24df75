/*
 * Models one land parcel's detail: the document_url string, an info block, related news articles
 * and a list of other parcels. info is a LandDetailInfo, which nests a LandAdressInfo for
 * coordinates and a list of DownProgressBean progress entries. The three nested types are inner,
 * not static, classes, so each instance is tied to an enclosing LandDetailBean and must be created
 * through one. All values are public fields with no logic, and most are strings even where they
 * hold prices, areas or times.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class LandDetailBean implements Serializable {

    private static final long serialVersionUID = 2325104056641975027L;

    public String document_url;

    public LandDetailInfo info;

    public List<ArticleBean> news;

    public List<MoreLandNewsInfo> more_land_list;

    /**
     * Non-static inner class: creating one outside LandDetailBean needs an outer instance, as in
     * detail.new LandDetailInfo().
     */
    public class LandDetailInfo implements Serializable {

        private static final long serialVersionUID = -2698635639133111822L;

        public String id; //土地ID,

        public String weixin_qrcode;
        public String name; //土地名称,
        public String state;//土地状态类型
        public String is_follow;//用户是否关注
        public String transfer_period;//土地交易期数
        public String land_notice_bianhao; //土地公告编号,
        public String building_area; //占地面积,
        public String price; //土地价格,
        public String purchase_price; //土地起价 ,
        public String address; //地址,
        public String position;//土地位置
        public String city_name ;//城市,
        public String city_id;//城市Id
        public String province_id;//省 Id
        public String district_name; //区县,
        public String district_id; // 区县Id

        public String assigning_party;//出让人,
        public String winning_party;//成交合作方,
        public String auction_count;//竞拍次数,
        public String click_count; //地块点击数,
        public String dikuai_bianhao; //地块编号,
        public String notice_time; //公告发布时间,
        public String deposit; //定金,
        public String floor_price; //起拍价(楼面地价),
        public String history_price; //历史地价 ,
        public String premium_rate;   //溢价率 ,
        public String price_increase_range; //加价幅度,
        public String limit_price ; //最高限价,
        public String purchase_unit_price; //意向竞得人出价单价（楼面价）
        public String purchase_floor_price; //意向竞得人出价（楼面价）
        /**
         * Progress entries in list order, each with a name, progress and time string.
         */
        public List<DownProgressBean> progress; //开发进度,
        public String home_type;//土地类别,
        public String launch_time; // 公示发布时间,
        public String transaction_time;//交易时间
        public String end_time; //成交时间,
        public String transfer_mode;//土地供应方式,
        public String volumetric_flow_rate;//土地容积率

        public String current_price; //目前实际估值
        public String desc;//土地相关描述
        public String greening_rate;//绿化率
        public String building_density;//建筑密度
        public String building_height_restriction;//建筑高度限制
        public String follow_num;

        public String default_show;

        public String state_show;

        /**
         * Coordinates as doubles, kept apart from the address and position strings above.
         */
        public LandAdressInfo address_location; //土地经纬度相关位置

        public List<List<String>> location;
    }

    public class LandAdressInfo implements Serializable{
        private static final long serialVersionUID = -3244912571056755674L;

        /**
         * Latitude and longitude are primitive doubles, so they read 0.0 when never set, unlike
         * the strings elsewhere, which stay null.
         */
        public double lat;
        public double lng;
    }


    /**
     * Shorter summary of another parcel for more_land_list, carrying home_type together with a
     * separate home_type_code.
     */
    public class MoreLandNewsInfo implements Serializable{

        private static final long serialVersionUID = -5984684689643520335L;

        public String id; //更多土地信息Id

        public String name; //更多土地信息标题,
        public String state; //订阅项所属状态,
        public String transfer_period;
        public String address; //订阅项城市,

        public String price; //土地价格,
        public String purchase_price; //土地起价,
        public String building_area; //地块面积,

        public String home_type;//用途条件
        public String home_type_code;

        public String transaction_time;//交易时间
        public String launch_time;//发布时间
    }
}
