/*
 * Plain record of an id, name, creation time and display time.
 */
package com.prilania.mobile.leju.finance.common.bean;

public class LuyanBean {

  public String create_time;
  public String id;
  public String name;
  public String show_time;
}
