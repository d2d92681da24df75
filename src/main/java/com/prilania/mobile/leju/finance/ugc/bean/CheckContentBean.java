/*
 * Holds tag results for checked content: one default media tag plus person, company and general
 * tag lists.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

import com.prilania.mobile.leju.finance.common.bean.TagBean;

import java.util.ArrayList;

public class CheckContentBean {

    public TagBean default_media;
    public ArrayList<TagBean> person;
    public ArrayList<TagBean> company;
    public ArrayList<TagBean> tags;

}
