/*
 * Holds a picture list for a detail view, and can build a fixed sample list of ten picture
 * entries.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureNewsDetailBean implements Serializable {

    public List<PicturePhoto> photo;

    /**
     * Builds a new list of ten entries that share one image source, each with a fixed caption plus
     * its index 0 through 9 appended; width and height stay 0.
     */
    public static List<PicturePhoto> getData(){

        List<PicturePhoto> list = new ArrayList<PicturePhoto>();
        for (int i=0;i<10;i++){

            PicturePhoto bean = new PicturePhoto();
            bean.description = "搅动商业地产江湖开启租金百亿之争"+i;
            bean.src = "http://f.hiphotos.baidu.com/image/pic/item/aa18972bd40735fa13899ac392510fb30f24084b.jpg";
            list.add(bean);
        }

        return list;
    }
    public static class PicturePhoto implements Serializable{

        public String description;
        public int image_height;
        public int image_width;
        public String src;
    }
}
