/*
 * Share request data: a Share can be made empty with defaults or from a Builder whose fluent
 * setters fill fields and whose build copies them into a new Share. Builder does not cover qrUrl
 * or maxWebImgUrl, so a built Share keeps "" and null for those until they are set directly.
 */
package com.prilania.mobile.leju.finance.common.bean;

import android.graphics.Bitmap;

import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

public class Share {
    /**
     * The first six string fields default to ""; maxImgUrl, maxWebImgUrl and add_share_title_str
     * default to null.
     */
    public String linkUrl = "";//分享地址
    public String qrUrl = "";//分享二维码生成地址
    public String title = "";//分享标题
    public String picUrl = "";//分享图片
    public String summary = "";//分享描述和内容
    public String sourceTag = "";//分享来源
    public Bitmap mBitmap = null;//分享图片
    /**
     * Defaults to WEB; the Builder path keeps WEB unless a non-null type is given.
     */
    public WXType wType =  WXType.WEB;//微信分享类型
    public IUiListener mListener;
    public ArrayList<String> images;
    public String add_share_title_str;//分享到微信 朋友圈 末尾添加的字符串

    public String maxImgUrl;//大图

    public String maxWebImgUrl;

    public  boolean isShareImage;//是否分享图片

    // 是否为分享图片模式
    public  boolean isShareImage() {
        return isShareImage;
    }
   //设置分享图片模式
    public void setShareImage(boolean shareImage) {
        isShareImage = shareImage;
    }

    //web 分享 pic 为分享图片
    public enum  WXType{
        WEB, PIC
    }

    public static class Builder {
        public String linkUrl = "";//分享地址
        public String title = "";//分享标题
        public String picUrl = "";//分享图片
        public String summary = "";//分享描述和内容
        public String sourceTag = "";//分享来源
        public Bitmap mBitmap = null;//分享图片
        public String maxImgUrl;//大图
        public WXType wType =  WXType.WEB;//微信分享类型
        public IUiListener mListener;
        public ArrayList<String> images;
        public boolean isShareImage;//是否分享图片
        public String add_share_title_str;

        /**
         * Returns void, unlike most setters here, so it cannot sit inside a call chain; call it on
         * the Builder reference before build.
         */
        public void setMaxImgUrl(String maxImgUrl) {
            this.maxImgUrl = maxImgUrl;
        }

        public Builder setUrl(String url){
            linkUrl = url;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setPicUrl(String picUrl){
            this.picUrl = picUrl;
            return this;
        }


        public Builder setAddTitleStr(String add_share_title_str){
            this.add_share_title_str = add_share_title_str;
            return this;
        }

        public Builder setSummary(String summary){
            this.summary = summary;
            return this;
        }

        public Builder setSourceTag(String sourceTag){
            this.sourceTag = sourceTag;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap){
            this.mBitmap = bitmap;
            return this;
        }
        /**
         * A null listener is ignored, so an earlier one stays.
         */
        public Builder setQQShareCallback(IUiListener mListener){
            if (mListener != null) {
                this.mListener = mListener;
            }
            return this;
        }

        /**
         * A null list is ignored; a non-null list is kept by reference, not copied, so later
         * changes to it show in every Share built from it.
         */
        public Builder setQQShareImages(ArrayList<String> images){
            if (images != null){
                this.images = images;
            }
            return this;
        }

        //设置分享图片模式
        public  void setShareImage(boolean shareImage) {
            isShareImage = shareImage;
        }

        public Builder setWType( WXType wType){
            if (wType != null){
                this.wType = wType;
            }
            return this;
        }

        /**
         * Each call makes a new Share from the current Builder values, so one Builder can produce
         * several.
         */
        public Share build(){
            return new Share(this);
        }

    }

    public Share(){}

    /**
     * Copies values field by field; the bitmap, listener and images list are shared references.
     */
    public Share( Builder builder ){
        this.linkUrl = builder.linkUrl;
        this.title = builder.title;
        this.picUrl = builder.picUrl;
        this.summary = builder.summary;
        this.sourceTag = builder.sourceTag;
        this.mBitmap = builder.mBitmap;
        this.maxImgUrl = builder.maxImgUrl;
        this.isShareImage=builder.isShareImage;
        this.mListener=builder.mListener;
        this.images=builder.images;
        this.wType=builder.wType;
        this.add_share_title_str=builder.add_share_title_str;
    }


}
