/*
 * Holds one push message in two forms: a Parcelable that Android can pass between components, and
 * a table row whose key roles the EIMDaoKeyType annotations mark for the database layer. Fields
 * are public and can also be set through plain setters; only ext and msgId have getters.
 * MessageObserver.insertPushMsg sets status before storing a row, and isHasPushMsg looks rows up
 * by msgId. The two forms do not hold the same fields: id belongs to the row but is never
 * parcelled.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralratra.chat.db.EIMDaoKeyType;
import com.ralratra.chat.db.EIMDbKey;

/**
 * 推送消息(IM 通道及各厂商通道), 存于表 PushMessageEntity, status 为 EIMMsgStatus 的 ordinal
 */
public class PushMessageEntity implements Parcelable {
    /**
     * Marked PRIMARY_AUTOINCREMENT, which EIMDbKey describes as left out on insert, so the
     * database assigns it. It is also left out of the parcel, so a copy read back from a Parcel
     * has id 0.
     */
    @EIMDaoKeyType(EIMDbKey.PRIMARY_AUTOINCREMENT)
    public int id;
    /**
     * Marked UNIQUE. MessageObserver.isHasPushMsg finds rows by this value with msgId=?, so a
     * repeated msgId can be caught before insert.
     */
    @EIMDaoKeyType(EIMDbKey.UNIQUE)
    public String msgId;
    public String fromId;
    public String toId;
    public String subtype;
    public String passThrough;
    public String alias;
    public String category;
    public String content;
    public String description;
    public String title;
    public String topic;
    public String userAccount;
    public String notifyId;
    public String ext;
    public String regId;
    public String imId;
    public String timeToLive;
    public String appId;
    public long createTime;
    public String bodyType;
    public int pushMsgType;
    public boolean notifyForeground;
    /**
     * Holds an EIMMsgStatus ordinal. MessageObserver counts and updates push rows by comparing
     * this column with unRead.ordinal() and Read.ordinal(), so reordering that enum changes what
     * rows already stored mean.
     */
    public int status;

    /**
     * Leaves every field at its default: null strings, zero numbers and false. The parcel path
     * uses the protected constructor instead.
     */
    public PushMessageEntity() {
    }

    /**
     * The setters only assign the matching public field, with no checks, so null and empty strings
     * are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setPassThrough(String passThrough) {
        this.passThrough = passThrough;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setTimeToLive(String timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setPushMsgType(int pushMsgType) {
        this.pushMsgType = pushMsgType;
    }

    public void setNotifyForeground(boolean notifyForeground) {
        this.notifyForeground = notifyForeground;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.subtype);
        dest.writeString(this.passThrough);
        dest.writeString(this.alias);
        dest.writeString(this.category);
        dest.writeString(this.content);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.topic);
        dest.writeString(this.userAccount);
        dest.writeString(this.notifyId);
        dest.writeString(this.ext);
        dest.writeString(this.regId);
        dest.writeString(this.imId);
        dest.writeString(this.timeToLive);
        dest.writeString(this.appId);
        dest.writeLong(this.createTime);
        dest.writeString(this.bodyType);
        dest.writeInt(this.pushMsgType);
        // The boolean goes in as one byte, 1 or 0, and comes back as true for any non-zero byte.
        dest.writeByte(this.notifyForeground ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
    }

    /**
     * Called by CREATOR.createFromParcel. id is not read, so it stays 0.
     */
    protected PushMessageEntity(Parcel in) {
        this.msgId = in.readString();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.subtype = in.readString();
        this.passThrough = in.readString();
        this.alias = in.readString();
        this.category = in.readString();
        this.content = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.topic = in.readString();
        this.userAccount = in.readString();
        this.notifyId = in.readString();
        this.ext = in.readString();
        this.regId = in.readString();
        this.imId = in.readString();
        this.timeToLive = in.readString();
        this.appId = in.readString();
        this.createTime = in.readLong();
        this.bodyType = in.readString();
        this.pushMsgType = in.readInt();
        this.notifyForeground = in.readByte() != 0;
        this.status = in.readInt();
    }

    /**
     * Prints every field except id, content included, so logging this writes out the full message
     * text.
     */
    @Override
    public String toString() {
        return "PushMessageEntity{" +
                "msgId='" + msgId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", subtype='" + subtype + '\'' +
                ", passThrough='" + passThrough + '\'' +
                ", alias='" + alias + '\'' +
                ", category='" + category + '\'' +
                ", content='" + content + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", topic='" + topic + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", notifyId='" + notifyId + '\'' +
                ", ext='" + ext + '\'' +
                ", regId='" + regId + '\'' +
                ", imId='" + imId + '\'' +
                ", timeToLive='" + timeToLive + '\'' +
                ", appId='" + appId + '\'' +
                ", createTime=" + createTime +
                ", bodyType='" + bodyType + '\'' +
                ", pushMsgType=" + pushMsgType +
                ", notifyForeground=" + notifyForeground +
                ", status=" + status +
                '}';
    }

    /**
     * Marked NOT_KEY, which EIMDbKey describes as not a column, so the reflective field scan does
     * not turn this static Creator into a table column.
     */
    @EIMDaoKeyType(EIMDbKey.NOT_KEY)
    public static final Parcelable.Creator<PushMessageEntity> CREATOR = new Parcelable.Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            return new PushMessageEntity[size];
        }
    };
}
