/*
 * Carries one roadshow's introduction data between Android components by flattening it into a
 * Parcel and rebuilding it from one. The outer bean nests a VideoBean, a list of PersonInfoBean
 * guests and a list of FlowProgressBean steps. Each type writes its fields in writeToParcel and
 * reads them back in its Parcel constructor in the same order, and its CREATOR calls that
 * constructor. Only part of the outer fields take part in parceling, so the others stay null in a
 * rebuilt copy.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.common.bean.TagBean;

import java.util.List;

public class IntroductionBean implements Parcelable {
    public String id; //视频id
    public String name; //标题
    public String live_id; //直播id
    public String cover_url; //封面
    public String type_ids; //类型id
    public String host_organize; //主办单位
    public String company_id; //公司id
    public String media;
    public String platform;
    public String desc;
    public String city;
    public String join_num; //参加人举数量
    public String begin_time; //时间
    public String end_time;
    public String topcolumn;
    public String tags_id; //标签id
    public String company_ids;
    public String person_ids;
    public String host_telphone;
    public String creator; //创建者id
    public String create_time; //创建时间
    public String edit_time;
    public String status; //状态
    public String is_deleted;
    public VideoBean video;
    public String video_url;
    public String state;
    public String state_str;
    public String show_time;
    public String category;
    public String is_register;
    public String is_show_report;
    public String user_identity;
    /**
     * From video_desc down to share, no field is written in writeToParcel or read in the Parcel
     * constructor, so these values are lost in a parcel round trip and come back null.
     */
    public String video_desc;
    public String video_type;
    public String show_hudong_pos;
    public String click_count;
    public String comment_count;
    public String praise_count;
    public String is_praise;
    public String show_hudong;
    public String hudong_input_desc;
    public List<TagBean> sign;
    public Sharebean share;
    public List<PersonInfoBean> guest_info;
    public List<FlowProgressBean> flow_progress;

    /**
     * Reads fields strictly in the order writeToParcel wrote them, because a Parcel holds no field
     * names; adding, removing or reordering a field here without the same change in writeToParcel
     * shifts every later read onto the wrong value.
     */
    protected IntroductionBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        live_id = in.readString();
        cover_url = in.readString();
        type_ids = in.readString();
        host_organize = in.readString();
        company_id = in.readString();
        media = in.readString();
        platform = in.readString();
        desc = in.readString();
        city = in.readString();
        join_num = in.readString();
        begin_time = in.readString();
        end_time = in.readString();
        topcolumn = in.readString();
        tags_id = in.readString();
        company_ids = in.readString();
        person_ids = in.readString();
        host_telphone = in.readString();
        creator = in.readString();
        create_time = in.readString();
        edit_time = in.readString();
        status = in.readString();
        is_deleted = in.readString();
        // Uses VideoBean's class loader to find the class name stored by writeParcelable; if null
        // was written, the result is null.
        video = in.readParcelable(VideoBean.class.getClassLoader());
        video_url = in.readString();
        // state_str is read before state, matching the write order, even though state is declared
        // first; the parcel order is set by these two methods, not by the field order.
        state_str = in.readString();
        show_time = in.readString();
        category = in.readString();
        state = in.readString();
        is_register = in.readString();
        is_show_report = in.readString();
        user_identity = in.readString();
        // Each list is rebuilt through the element type's CREATOR; a length of -1, which
        // writeTypedList stores for a null list, gives back null instead of an empty list.
        guest_info = in.createTypedArrayList(PersonInfoBean.CREATOR);
        flow_progress = in.createTypedArrayList(FlowProgressBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(live_id);
        dest.writeString(cover_url);
        dest.writeString(type_ids);
        dest.writeString(host_organize);
        dest.writeString(company_id);
        dest.writeString(media);
        dest.writeString(platform);
        dest.writeString(desc);
        dest.writeString(city);
        dest.writeString(join_num);
        dest.writeString(begin_time);
        dest.writeString(end_time);
        dest.writeString(topcolumn);
        dest.writeString(tags_id);
        dest.writeString(company_ids);
        dest.writeString(person_ids);
        dest.writeString(host_telphone);
        dest.writeString(creator);
        dest.writeString(create_time);
        dest.writeString(edit_time);
        dest.writeString(status);
        dest.writeString(is_deleted);
        // writeParcelable stores the object's class name before its contents, which is why the
        // reading side needs a class loader.
        dest.writeParcelable(video, flags);
        dest.writeString(video_url);
        dest.writeString(state_str);
        dest.writeString(show_time);
        dest.writeString(category);
        dest.writeString(state);
        dest.writeString(is_register);
        dest.writeString(is_show_report);
        dest.writeString(user_identity);
        // writeTypedList stores the element count and then each element through its own
        // writeToParcel, so guest_info must be written before flow_progress to match the reads.
        dest.writeTypedList(guest_info);
        dest.writeTypedList(flow_progress);
    }

    /**
     * Android calls createFromParcel to rebuild one bean and newArray to allocate an array of the
     * given size whose slots all start as null.
     */
    public static final Creator<IntroductionBean> CREATOR = new Creator<IntroductionBean>() {
        @Override
        public IntroductionBean createFromParcel(Parcel in) {
            return new IntroductionBean(in);
        }

        @Override
        public IntroductionBean[] newArray(int size) {
            return new IntroductionBean[size];
        }
    };

    /**
     * Host and location details of the video, parceled on its own as the outer bean's video field.
     */
    public static class VideoBean implements Parcelable {
        public String compere_id;
        public String liveid;
        public String source_id;
        public String topcolumn;
        public String city_en;
        public String city;
        public String header;
        public String compere_name;
        public String compere_header;

        /**
         * Reads the nine strings in the exact order writeToParcel writes them.
         */
        protected VideoBean(Parcel in) {
            compere_id = in.readString();
            liveid = in.readString();
            source_id = in.readString();
            topcolumn = in.readString();
            city_en = in.readString();
            city = in.readString();
            header = in.readString();
            compere_name = in.readString();
            compere_header = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(compere_id);
            dest.writeString(liveid);
            dest.writeString(source_id);
            dest.writeString(topcolumn);
            dest.writeString(city_en);
            dest.writeString(city);
            dest.writeString(header);
            dest.writeString(compere_name);
            dest.writeString(compere_header);
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * One timed step of the event flow, with time and detail written and read in that order.
     */
    public static class FlowProgressBean implements Parcelable {
        public String time;
        public String detail;

        protected FlowProgressBean(Parcel in) {
            time = in.readString();
            detail = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            dest.writeString(detail);
        }

        public static final Creator<FlowProgressBean> CREATOR = new Creator<FlowProgressBean>() {
            @Override
            public FlowProgressBean createFromParcel(Parcel in) {
                return new FlowProgressBean(in);
            }

            @Override
            public FlowProgressBean[] newArray(int size) {
                return new FlowProgressBean[size];
            }
        };
    }
}
