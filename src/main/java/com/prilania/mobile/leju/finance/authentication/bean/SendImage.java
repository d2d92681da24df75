/*
 * Holds an image's source and description for sending, as a Serializable pair of Strings.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;

/**
 * 用于传输数据的图片对象
 */

public class SendImage implements Serializable {

    public String src;
    public String description;

}
