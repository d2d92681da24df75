/*
 * Carries the chat SDK's startup settings: reconnect count and interval, notification icon, the
 * log, debug, database, foreground-service, vendor-push, SZB and inner-network switches, plus the
 * app id and Xiaomi push id and key. A config is usually made by chaining Builder setters and
 * calling build, which copies each builder field into a new EIMConfig. EIMInit.init then reads the
 * values through the getters. Both classes are Parcelable, writing each boolean as one byte and
 * reading it back as nonzero, so either can travel inside an Intent or Bundle.
 */
package com.ralratra.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EIMConfig implements Parcelable {
    /**
     * 重连次数
     */
    private int reconnectNum;
    /**
     * 重连间隔时间
     */
    private long reconnectIntervalTime;
    /**
     * notify 图标
     */
    private int notifyIcon;

    /**
     * 数据持久状态
     */
    private boolean isUseDb;

    /**
     *  日志开关
     */
    private boolean enableLog;

    /**
     * 测试开关
     */
    private boolean debugMode;
    /**
     * 前台服务开关
     */
    private boolean isUseForegroundNotification = true;

    private String  appId;

    /**
     * EIMInit.initMiPush stores this in shared preferences under Mi_APPKEY when the device is
     * detected as Xiaomi.
     */
    private String xiaomi_push_key;

    /**
     * EIMInit.initMiPush stores this under Mi_APPID on Xiaomi devices.
     */
    private String xiaomi_push_id;

    /**
     * 推送开关
     */
    private boolean isUsePushNotification = true;

    /**
     * SZB SDK开关
     */
    private boolean isUseSZB_sdk = true;

    /**
     * 是否内网切换
     */
    private boolean isUseInnerNet = false;

    /**
     * Rebuilds a config through the Parcel constructor, which must read the fields in exactly the
     * order writeToParcel wrote them.
     */
    public static final Creator<EIMConfig> CREATOR = new Creator<EIMConfig>() {
        @Override
        public EIMConfig createFromParcel(Parcel in) {
            return new EIMConfig(in);
        }

        @Override
        public EIMConfig[] newArray(int size) {
            return new EIMConfig[size];
        }
    };

    public boolean isUsePushNotification() {
        return isUsePushNotification;
    }

    /**
     * Feeds Constant.IS_USE_FOREGROUND_NOTIFICATION in EIMInit.init; it is true unless turned off,
     * since the field starts true.
     */
    public boolean isUseFougroudNotification() {
        return isUseForegroundNotification;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getAppId() {
        return appId;
    }

    public int getReconnectNum() {
        return reconnectNum;
    }

    public long getReconnectIntervalTime() {
        return reconnectIntervalTime;
    }

    public int getNotifyIcon() {
        return notifyIcon;
    }

    public boolean isUseDb() {
        return isUseDb;
    }

    public String getXiaomi_push_key() {
        return xiaomi_push_key;
    }

    public String getXiaomi_push_id() {
        return xiaomi_push_id;
    }

    public boolean isUseSZB_sdk() {
        return this.isUseSZB_sdk;
    }

    public boolean isUseInnerNet() {
        return this.isUseInnerNet;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is three numbers, four flags, three strings, then three flags, and
        // it is the contract with the Parcel constructor. Adding a field in one place and not the
        // other shifts every later read.
        dest.writeInt(this.reconnectNum);
        dest.writeLong(this.reconnectIntervalTime);
        dest.writeInt(this.notifyIcon);
        dest.writeByte(this.isUseDb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLog ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debugMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseForegroundNotification ? (byte) 1 : (byte) 0);
        dest.writeString(this.appId);
        dest.writeString(this.xiaomi_push_key);
        dest.writeString(this.xiaomi_push_id);
        dest.writeByte(this.isUsePushNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseSZB_sdk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseInnerNet ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves the reconnect values and icon at zero, the strings null, the foreground, push and SZB
     * switches true, and inner network false.
     */
    public EIMConfig() {
    }

    /**
     * Copies the builder's fields one by one, so later builder calls do not change a config that
     * was already built. Builder's push and SZB switches start false, so a built config has them
     * off unless their setters turn them on, unlike the no-arg constructor.
     */
    public EIMConfig(Builder builder) {
        this.reconnectNum = builder.reconnectNum;
        this.reconnectIntervalTime = builder.reconnectIntervalTime;
        this.notifyIcon = builder.notifyIcon;
        this.enableLog = builder.enableLog;
        this.debugMode = builder.debugMode;
        this.appId = builder.appId;
        this.isUseDb = builder.isUseDb;
        this.isUseForegroundNotification = builder.isUseForegroundNotification;
        this.xiaomi_push_id = builder.xiaomi_push_id;
        this.xiaomi_push_key = builder.xiaomi_push_key;
        this.isUsePushNotification = builder.isUsePushNotification;
        this.isUseSZB_sdk = builder.isUseSZB_sdk;
        this.isUseInnerNet = builder.isUseInnerNet;
    }

    /**
     * Reads back in writeToParcel's order; a flag byte with any nonzero value counts as true.
     */
    protected EIMConfig(Parcel in) {
        this.reconnectNum = in.readInt();
        this.reconnectIntervalTime = in.readLong();
        this.notifyIcon = in.readInt();
        this.isUseDb = in.readByte() != 0;
        this.enableLog = in.readByte() != 0;
        this.debugMode = in.readByte() != 0;
        this.isUseForegroundNotification = in.readByte() != 0;
        this.appId = in.readString();
        this.xiaomi_push_key = in.readString();
        this.xiaomi_push_id = in.readString();
        this.isUsePushNotification = in.readByte() != 0;
        this.isUseSZB_sdk = in.readByte() != 0;
        this.isUseInnerNet = in.readByte() != 0;
    }

    /**
     * Fluent setter chain in which each setter returns this. Its own parcel layout writes appId
     * after the first three flags rather than after four, so a Builder parcel and an EIMConfig
     * parcel cannot be read as each other.
     */
    public static class Builder implements android.os.Parcelable {
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String  appId;
        private int reconnectNum;
        /**
         * Starts true like the config's field, so build keeps the foreground service on unless it
         * is turned off.
         */
        private boolean isUseForegroundNotification = true;
        private long reconnectIntervalTime;
        private int notifyIcon;
        private boolean isUseDb;
        private boolean enableLog;
        private boolean debugMode;

        private String xiaomi_push_key;
        private String xiaomi_push_id;

        /**
         * 推送开关
         */
        private boolean isUsePushNotification;

        /**
         * SZB SDK开关
         */
        private boolean isUseSZB_sdk;

        /**
         * 是否内网切换
         */
        private boolean isUseInnerNet;


        public Builder() {
        }

        /**
         * Presets appId; every other field keeps its default until a setter changes it.
         */
        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder isUseInnerNet(boolean isUseInnerNet) {
            this.isUseInnerNet = isUseInnerNet;
            return this;
        }

        public Builder isUseSZB_sdk(boolean isUseSZB_sdk) {
            this.isUseSZB_sdk = isUseSZB_sdk;
            return this;
        }

        public Builder isUsePushNotification(boolean isUsePushNotification) {
            this.isUsePushNotification = isUsePushNotification;
            return this;
        }

        public Builder setXiaomi_push_key(String xiaomi_push_key) {
            this.xiaomi_push_key = xiaomi_push_key;
            return this;
        }

        public Builder setXiaomi_push_id(String xiaomi_push_id) {
            this.xiaomi_push_id = xiaomi_push_id;
            return this;
        }

        public Builder isUseForegroundNotification(boolean isUseForegroundNotification) {
            this.isUseForegroundNotification = isUseForegroundNotification;
            return this;
        }

        /**
         * Sets debugMode, which EIMInit.init copies to Constant.DEBUG.
         */
        public Builder isDeBugMode(boolean mode) {
            this.debugMode = mode;
            return this;
        }

        public Builder isEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setReconnectNum(int reconnectNum) {
            this.reconnectNum = reconnectNum;
            return this;
        }

        /**
         * The value is stored as given, with no bound checked.
         */
        public Builder setReconncetIntervalTime(long reconnectIntervalTime) {
            this.reconnectIntervalTime = reconnectIntervalTime;
            return this;
        }

        public Builder setNotifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
            return this;
        }

        public Builder isUseDb(boolean isUseDb) {
            this.isUseDb = isUseDb;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new EIMConfig built from the builder's
         * current state.
         */
        public EIMConfig build() {
            return new EIMConfig(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.reconnectNum);
            dest.writeLong(this.reconnectIntervalTime);
            dest.writeInt(this.notifyIcon);
            dest.writeByte(this.isUseDb ? (byte) 1 : (byte) 0);
            dest.writeByte(this.enableLog ? (byte) 1 : (byte) 0);
            dest.writeByte(this.debugMode ? (byte) 1 : (byte) 0);
            // appId is written here, after the three numbers and three flags, and Builder(Parcel)
            // reads it from the same position.
            dest.writeString(this.appId);
            dest.writeByte(this.isUseForegroundNotification ? (byte) 1 : (byte) 0);
            dest.writeString(this.xiaomi_push_key);
            dest.writeString(this.xiaomi_push_id);
            dest.writeByte(this.isUsePushNotification ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isUseSZB_sdk ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isUseInnerNet ? (byte) 1 : (byte) 0);
        }

        /**
         * Follows this class's writeToParcel order, not EIMConfig's.
         */
        protected Builder(Parcel in) {
            this.reconnectNum = in.readInt();
            this.reconnectIntervalTime = in.readLong();
            this.notifyIcon = in.readInt();
            this.isUseDb = in.readByte() != 0;
            this.enableLog = in.readByte() != 0;
            this.debugMode = in.readByte() != 0;
            this.appId = in.readString();
            this.isUseForegroundNotification = in.readByte() != 0;
            this.xiaomi_push_key = in.readString();
            this.xiaomi_push_id = in.readString();
            this.isUsePushNotification = in.readByte() != 0;
            this.isUseSZB_sdk = in.readByte() != 0;
            this.isUseInnerNet = in.readByte() != 0;
        }
    }
}
