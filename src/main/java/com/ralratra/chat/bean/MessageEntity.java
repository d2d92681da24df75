/*
 * Holds one chat message: sender and receiver ids, message id, type codes, body and extension
 * text, three long values and several int flags. The data sits in public fields that also have
 * getters and setters. It moves through an Android Parcel via writeToParcel, the Parcel
 * constructor and CREATOR, which must all list fields in the same order. Some fields carry
 * EIMDaoKeyType markers with EIMDbKey values, and id is marked but is not written to the Parcel.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralratra.chat.db.EIMDaoKeyType;
import com.ralratra.chat.db.EIMDbKey;

public class MessageEntity implements Parcelable{
	@EIMDaoKeyType(EIMDbKey.NOT_KEY)
	private static final long serialVersionUID = 645734107701L;
	@EIMDaoKeyType(EIMDbKey.PRIMARY_AUTOINCREMENT)
	public int id;
	public String fromId;
	public String toId;
	@EIMDaoKeyType(EIMDbKey.UNIQUE)
	public String msgId;
	public int msgType;
	public String bodyType;
	public int chatType;
	public String body;
    public String ext;
    public long createTime;
    public long seq;
    public int relationSyncType;
    public String oldFrom;
    public int presenceType;
    public long presinceTime;
    public String groups;
    public int status;
    /**
     * This is the last value written and read, so a new field belongs after it at the end of both
     * writeToParcel and the Parcel constructor.
     */
    public int readed;

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public int getReaded() {
        return readed;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setRelationSyncType(int relationSyncType) {
        this.relationSyncType = relationSyncType;
    }

    public void setOldFrom(String oldFrom) {
        this.oldFrom = oldFrom;
    }

    public void setPresenceType(int presenceType) {
        this.presenceType = presenceType;
    }

    public void setPresinceTime(long presinceTime) {
        this.presinceTime = presinceTime;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFromId() {
		return fromId;
	}

	public String getToId() {
		return toId;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getBodyType() {
		return bodyType;
	}

	public int getChatType() {
		return chatType;
	}

	public String getBody() {
		return body;
	}

    public String getExt() {
        return ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSeq() {
        return seq;
    }

    public int getRelationSyncType() {
        return relationSyncType;
    }

    public String getOldFrom() {
        return oldFrom;
    }

    public int getPresenceType() {
        return presenceType;
    }

    public long getPresinceTime() {
        return presinceTime;
    }

    public String getGroups() {
        return groups;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Leaves every int and long at 0 and every string null, and callers fill in values through the
     * setters or the public fields.
     */
    public MessageEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seventeen values in a fixed order: createTime, seq and presinceTime use
        // writeLong, and the other numbers use writeInt. Swapping two same-typed slots, such as
        // createTime and seq, still compiles but swaps their values on read.
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.msgId);
        dest.writeInt(this.msgType);
        dest.writeString(this.bodyType);
        dest.writeInt(this.chatType);
        dest.writeString(this.body);
        dest.writeString(this.ext);
        dest.writeLong(this.createTime);
        dest.writeLong(this.seq);
        dest.writeInt(this.relationSyncType);
        dest.writeString(this.oldFrom);
        dest.writeInt(this.presenceType);
        dest.writeLong(this.presinceTime);
        dest.writeString(this.groups);
        dest.writeInt(this.status);
        dest.writeInt(this.readed);
    }

    @Override
    public String toString() {
        // Includes id, even though id does not survive a Parcel round trip.
        return "MessageEntity{" +
                "fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", id=" + id +
                ", msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", bodyType='" + bodyType + '\'' +
                ", chatType=" + chatType +
                ", body='" + body + '\'' +
                ", ext='" + ext + '\'' +
                ", createTime=" + createTime +
                ", seq=" + seq +
                ", relationSyncType=" + relationSyncType +
                ", oldFrom='" + oldFrom + '\'' +
                ", presenceType=" + presenceType +
                ", presinceTime=" + presinceTime +
                ", groups='" + groups + '\'' +
                ", status=" + status +
                ", readed=" + readed +
                '}';
    }

    /**
     * Reads back in exactly the sequence writeToParcel used, and id keeps its default of 0.
     */
    protected MessageEntity(Parcel in) {
        this.fromId = in.readString();
        this.toId = in.readString();
        this.msgId = in.readString();
        this.msgType = in.readInt();
        this.bodyType = in.readString();
        this.chatType = in.readInt();
        this.body = in.readString();
        this.ext = in.readString();
        this.createTime = in.readLong();
        this.seq = in.readLong();
        this.relationSyncType = in.readInt();
        this.oldFrom = in.readString();
        this.presenceType = in.readInt();
        this.presinceTime = in.readLong();
        this.groups = in.readString();
        this.status = in.readInt();
        this.readed = in.readInt();
    }

    /**
     * This is static and carries the NOT_KEY marker like serialVersionUID, and Android finds it by
     * the name CREATOR.
     */
    @EIMDaoKeyType(EIMDbKey.NOT_KEY)
    public static final Parcelable.Creator<MessageEntity> CREATOR = new Parcelable.Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel source) {
            return new MessageEntity(source);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
}
