/*
 * Holds the status and msg strings of a subscribe reply, shaped like the sample below.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;

public class LandProjectSubscribeBean implements Serializable{
    /*
    {
                    "status": "success",
                    "msg": "操作成功"
}*/

    public String status;
    public String msg;
}
