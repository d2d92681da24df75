/*
 * Wraps one PushMessageEntity so it can travel inside an Android Parcel, handing its serialization
 * to that type's own Parcelable code.
 */
package com.ralratra.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationEntity implements Parcelable {
	
	public PushMessageEntity p;

	public NotificationEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the class name before the data, so the Parcel constructor reads
		// it back with PushMessageEntity's class loader, and a null comes back as null.
		dest.writeParcelable(this.p, flags);
	}

	protected NotificationEntity(Parcel in) {
		this.p = in.readParcelable(PushMessageEntity.class.getClassLoader());
	}

	@Override
	public String toString() {
		// When p is null, p.toString() throws, the catch prints the trace, and the method returns
		// the empty string.
		try {
			return "NotificationEntity{" +
					"p=" + p.toString() +
					'}';
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static final Creator<NotificationEntity> CREATOR = new Creator<NotificationEntity>() {
		@Override
		public NotificationEntity createFromParcel(Parcel source) {
			return new NotificationEntity(source);
		}

		@Override
		public NotificationEntity[] newArray(int size) {
			return new NotificationEntity[size];
		}
	};
}
