/*
 * Media parameters (type, source, width, height, link, impression url, title, origin) that travel
 * both as a Parcelable inside ArticleBean and through Java serialization.
 */
package com.prilania.mobile.leju.finance.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public  class ParamsBean implements Parcelable,Serializable {

    public String type;
    public String src;
    public int width;
    public int height;

    public String link;
    public String imp_url;
    public String title;
    public String from;

    /**
     * Fixed, so serialized data stays readable while this value is unchanged.
     */
    private static final long serialVersionUID = -8508821276968266643L;

    /**
     * The only constructor; reads must follow writeToParcel's order, with the two ints between the
     * type and src strings and the remaining strings.
     */
    protected ParamsBean(Parcel in) {
    type = in.readString();
    src = in.readString();
    width = in.readInt();
      height = in.readInt();
      link = in.readString();
      imp_url = in.readString();
      title = in.readString();
      from = in.readString();
  }

    public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
    @Override
    public ParamsBean createFromParcel(Parcel in) {
      return new ParamsBean(in);
    }

    @Override
    public ParamsBean[] newArray(int size) {
      return new ParamsBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeString(src);
    dest.writeInt(width);
    dest.writeInt(height);
      dest.writeString(link);
      dest.writeString(imp_url);
      dest.writeString(title);
      dest.writeString(from);
  }
}
