/*
 * Article list item passed between screens as a Parcelable: most fields are strings, params and
 * code_info are nested parcelable data, and the Parcel constructor reads values in exactly the
 * order writeToParcel writes them. attach_info and photo_manage are not written there, so they
 * come back null after a parcel round trip.
 */
package com.prilania.mobile.leju.finance.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.news.bean.CodeBean;

import java.util.List;

public class ArticleBean implements Parcelable {

  public AttachInfoBean attach_info;
  public String id;
  public String advert_switch_name;
  public String friends_read;
  public String click_count;
  public String img_count;
  public String show_type;
  public String topcolumn;
  public String attach_type;
  public String follow;
  public String createtime;
  public String title;
  public String media;
  public String comment_count;
  public String video_play_url;
  public String show_time;
  public String type;
  public String person_id;
  public String company_id;
  public String url;
  public String praise_count;
  public ParamsBean params;
    public String video_status;
  public String topic_pic;
    public String zhaiyao;

  public String wechat_pic;

  public String wechat_share_summary;

  public String wechat_share_title;

  public String link_url;

  public String imp_url;
  public String imp_url_leju;


  public String ad_land_type;

  public String miniprogram_type;//微信小程序type类型
  public String origin_id;//微信小程序组件信息对象中原始ID（微信原始ID）
  public String app_path;

  public String location;

  public String is_original;//是否原创

  public String lailian_top;

  public String lailian_url;

  public String news_type;

    public String click_count_detail;

    public String is_hot;

    public String edit_top;

  public List<CodeBean> code_info;

  public String zan_count;

  public String show_video_type;
  public String video_type;

  public String isEmpatyData;

  public String is_praise;

  /**
   * Playback progress and total length; both default to 0 and are parcelled as longs.
   */
  public long current; //新闻播放进度
  public long duration; //新闻总时间

  public String emptySource;

    public List<PhotoManageBean> photo_manage;

    /**
     * Empty constructor for building instances field by field; the Parcel constructor is the one
     * CREATOR uses.
     */
    public ArticleBean() {
  }

  /**
   * Each read must match the type and position of the matching write in writeToParcel; if
   * writeToParcel gained a string after id but this constructor did not, advert_switch_name would
   * receive that string and every later field would shift by one.
   */
  public ArticleBean(Parcel in) {
    id = in.readString();
    advert_switch_name = in.readString();
    friends_read = in.readString();
    click_count = in.readString();
    img_count = in.readString();
    show_type = in.readString();
    topcolumn = in.readString();
    attach_type = in.readString();
    follow = in.readString();
    createtime = in.readString();
    title = in.readString();
    media = in.readString();
    comment_count = in.readString();
    video_play_url = in.readString();
    show_time = in.readString();
    type = in.readString();
    person_id = in.readString();
    company_id = in.readString();
    url = in.readString();
    praise_count = in.readString();
    // The nested ParamsBean is read with its own class loader and pairs with writeParcelable in
    // writeToParcel.
    params = in.readParcelable(ParamsBean.class.getClassLoader());
    video_status = in.readString();
    topic_pic = in.readString();
    zhaiyao = in.readString();
    wechat_pic = in.readString();
    wechat_share_summary = in.readString();
    wechat_share_title = in.readString();
    link_url = in.readString();
    imp_url = in.readString();
      imp_url_leju = in.readString();
    ad_land_type = in.readString();
    miniprogram_type = in.readString();
    origin_id = in.readString();
    app_path = in.readString();
    location = in.readString();
      is_original = in.readString();
      lailian_top = in.readString();
      lailian_url = in.readString();
      news_type = in.readString();
      click_count_detail = in.readString();
      is_hot = in.readString();
      edit_top = in.readString();
    // Rebuilds the CodeBean list through CodeBean.CREATOR, matching writeTypedList below.
    code_info = in.createTypedArrayList(CodeBean.CREATOR);
    zan_count = in.readString();
    show_video_type = in.readString();
    video_type = in.readString();
    isEmpatyData = in.readString();
    is_praise = in.readString();
    // The two longs sit between strings, so current and duration must be read in the same order
    // and slot as they are written.
    current = in.readLong();
    duration = in.readLong();
    emptySource = in.readString();
  }

    /**
     * Factory the Parcel framework uses to rebuild ArticleBean objects and arrays.
     */
    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
    @Override
    public ArticleBean createFromParcel(Parcel in) {
      return new ArticleBean(in);
    }

    @Override
    public ArticleBean[] newArray(int size) {
      return new ArticleBean[size];
    }
  };

  @Override
  public int describeContents() {
    // No file descriptors among the contents, so no special flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(advert_switch_name);
    dest.writeString(friends_read);
    dest.writeString(click_count);
    dest.writeString(img_count);
    dest.writeString(show_type);
    dest.writeString(topcolumn);
    dest.writeString(attach_type);
    dest.writeString(follow);
    dest.writeString(createtime);
    dest.writeString(title);
    dest.writeString(media);
    dest.writeString(comment_count);
    dest.writeString(video_play_url);
    dest.writeString(show_time);
    dest.writeString(type);
    dest.writeString(person_id);
    dest.writeString(company_id);
    dest.writeString(url);
    dest.writeString(praise_count);
    // flags are passed on to the nested ParamsBean.
    dest.writeParcelable(params, flags);
    dest.writeString(video_status);
    dest.writeString(topic_pic);
    dest.writeString(zhaiyao);
    dest.writeString(wechat_pic);
    dest.writeString(wechat_share_summary);
    dest.writeString(wechat_share_title);
    dest.writeString(link_url);
    dest.writeString(imp_url);
      dest.writeString(imp_url_leju);
    dest.writeString(ad_land_type);
    dest.writeString(miniprogram_type);
    dest.writeString(origin_id);
    dest.writeString(app_path);
    dest.writeString(location);
      dest.writeString(is_original);
      dest.writeString(lailian_top);
      dest.writeString(lailian_url);
      dest.writeString(news_type);
      dest.writeString(click_count_detail);
      dest.writeString(is_hot);
      dest.writeString(edit_top);
    // Typed list write for code_info, read back with createTypedArrayList.
    dest.writeTypedList(code_info);
    dest.writeString(zan_count);
    dest.writeString(show_video_type);
    dest.writeString(video_type);
    dest.writeString(isEmpatyData);
    dest.writeString(is_praise);
    dest.writeLong(current);
    dest.writeLong(duration);
    dest.writeString(emptySource);
  }
}
