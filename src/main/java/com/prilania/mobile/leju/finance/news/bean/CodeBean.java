/*
 * Holds one stock-code row and passes it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel work as a pair: they must read and write the same six fields in
 * the same order. CREATOR is how the platform rebuilds instances.
 */
package com.prilania.mobile.leju.finance.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CodeBean implements Parcelable {
    public String id;
    public String company_stock_code;
    public String stname;
    public String zdf;
    public String status_name;
    public int status;


    /**
     * Equality compares only status, id, company_stock_code and zdf, so two beans that differ only
     * in stname or status_name are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CodeBean codeBean = (CodeBean) obj;
        return status == codeBean.status &&
                Objects.equals(id, codeBean.id) &&
                Objects.equals(company_stock_code, codeBean.company_stock_code) &&
                Objects.equals(zdf, codeBean.zdf);
    }

    /**
     * Hashes the same four fields that equals compares, so equal beans always get equal hashes.
     * Add or drop a field in both methods together.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, company_stock_code, zdf, status);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * makes later values land in the wrong fields.
     */
    protected CodeBean(Parcel in) {
        id = in.readString();
        company_stock_code = in.readString();
        stname = in.readString();
        zdf = in.readString();
        status_name = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company_stock_code);
        dest.writeString(stname);
        dest.writeString(zdf);
        dest.writeString(status_name);
        dest.writeInt(status);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild CodeBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<CodeBean> CREATOR = new Creator<CodeBean>() {
        @Override
        public CodeBean createFromParcel(Parcel in) {
            return new CodeBean(in);
        }

        @Override
        public CodeBean[] newArray(int size) {
            return new CodeBean[size];
        }
    };
}
