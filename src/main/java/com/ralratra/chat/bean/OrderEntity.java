/*
 * Holds one order with eighteen private fields behind getters and setters, moved through an
 * Android Parcel by writeToParcel, the Parcel constructor and CREATOR in one shared field order.
 * Equality needs both id and orderId to match, while hashCode uses id alone. That keeps the
 * equals/hashCode contract, because equal orders always share an id. Six strings start empty, flag
 * starts as "1", orderProcessResult starts at -1, and body, orderExt, orderKey, fromId, toId, ext,
 * groupExt and ofusr start null.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单
 */

public class OrderEntity implements Parcelable {

    private static final long serialVersionUID = -8070380401471752504L;
    /**
     * equals calls id.equals and orderId.equals on the receiving object, so both must be non-null
     * there. The field initializers give a fresh instance non-null values for both.
     */
    private String id = "";
    private String orderType = "";
    private String bodyType = "";
    private String body;
    private String groupUid = "";
    private long createTime = 0;
    private String orderExt;
    private String orderId = "";
    private String orderKey;
    private int orderActionState = 0;
    private String fromId;
    private String toId;
    private String ext;
    private String groupExt;
    private String orderAction = "";
    //服务端状态
    private String ofusr;
    /**
     * Starts at -1 rather than 0, so a fresh instance differs from one whose result was set to 0,
     * and the Parcel carries the value unchanged.
     */
    private int orderProcessResult = -1;
    private String flag = "1";

    public OrderEntity() {}

    /**
     * Runs after the field initializers and overwrites all of them. A null written for id or
     * orderId comes back as null, not as the initial value, because readString returns exactly
     * what was written.
     */
    protected OrderEntity(Parcel in) {
        this.id = in.readString();
        this.orderType = in.readString();
        this.bodyType = in.readString();
        this.body = in.readString();
        this.groupUid = in.readString();
        this.createTime = in.readLong();
        this.orderExt = in.readString();
        this.orderId = in.readString();
        this.orderKey = in.readString();
        this.orderActionState = in.readInt();
        this.fromId = in.readString();
        this.toId = in.readString();
        this.ext = in.readString();
        this.groupExt = in.readString();
        this.orderAction = in.readString();
        this.ofusr = in.readString();
        this.orderProcessResult = in.readInt();
        this.flag = in.readString();
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof OrderEntity)){
            return false;
        }

        OrderEntity order = (OrderEntity) obj;

        if(id.equals(order.id)
                && orderId.equals(order.orderId)){
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id while the object is a HashMap key or in a HashSet changes its hash, so the
     * collection can no longer find the entry.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(String groupUid) {
        this.groupUid = groupUid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGroupExt() {
        return groupExt;
    }

    public void setGroupExt(String groupExt) {
        this.groupExt = groupExt;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getOrderAction() {
        return orderAction;
    }

    public void setOrderAction(String orderAction) {
        this.orderAction = orderAction;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    public int getOrderActionState() {
        return orderActionState;
    }

    public void setOrderActionState(int orderActionState) {
        this.orderActionState = orderActionState;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Changing orderId changes what this object equals but not its hashCode, so a hashed
     * collection holding it stops matching it to its old equals.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getOfusr() {
        return ofusr;
    }

    public void setOfusr(String ofusr) {
        this.ofusr = ofusr;
    }

    public int getOrderProcessResult() {
        return orderProcessResult;
    }

    public void setOrderProcessResult(int orderProcessResult) {
        this.orderProcessResult = orderProcessResult;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderType);
        dest.writeString(this.bodyType);
        dest.writeString(this.body);
        dest.writeString(this.groupUid);
        dest.writeLong(this.createTime);
        dest.writeString(this.orderExt);
        dest.writeString(this.orderId);
        dest.writeString(this.orderKey);
        dest.writeInt(this.orderActionState);
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeString(this.ext);
        dest.writeString(this.groupExt);
        dest.writeString(this.orderAction);
        dest.writeString(this.ofusr);
        dest.writeInt(this.orderProcessResult);
        dest.writeString(this.flag);
    }

    @Override
    public String toString() {
        // Prints every field, including the ones equals ignores, so two equal orders can print
        // differently.
        return "OrderEntity{" +
                "id='" + id + '\'' +
                ", orderType='" + orderType + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", body='" + body + '\'' +
                ", groupUid='" + groupUid + '\'' +
                ", createTime=" + createTime +
                ", orderExt='" + orderExt + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderKey='" + orderKey + '\'' +
                ", orderActionState=" + orderActionState +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", ext='" + ext + '\'' +
                ", groupExt='" + groupExt + '\'' +
                ", orderAction='" + orderAction + '\'' +
                ", ofusr='" + ofusr + '\'' +
                ", orderProcessResult=" + orderProcessResult +
                ", flag='" + flag + '\'' +
                '}';
    }
}
