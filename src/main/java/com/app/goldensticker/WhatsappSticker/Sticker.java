/*
 * Holds one sticker's file name, emojis, content Uri and size, and lets it be passed between
 * components as a Parcelable. The fields travel in a fixed order: file name, emoji list, then
 * size.
 */
package com.app.goldensticker.WhatsappSticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
	String imageFileName;
	List<String> emojis;
	Uri uri;

	/**
	 * Stays 0 until setSize is called.
	 */
	long size;

	public Sticker(String imageFileName, Uri uri, List<String> emojis) {
		this.imageFileName = imageFileName;
		this.emojis = emojis;
		this.uri = uri;
	}

	/**
	 * Reads in the same order that writeToParcel writes; uri is not in the parcel, so it is null
	 * on an object built here.
	 */
	public Sticker(Parcel parcel) {
		this.imageFileName = parcel.readString();
		this.emojis = parcel.createStringArrayList();
		this.size = parcel.readLong();
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.imageFileName);
		parcel.writeStringList(this.emojis);
		parcel.writeLong(this.size);
	}

	public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
		@Override
		public Sticker createFromParcel(Parcel parcel) {
			return new Sticker(parcel);
		}

		@Override
		public Sticker[] newArray(int size) {
			return new Sticker[size];
		}
	};

	public Uri getUri() {
		return this.uri;
	}

	public String getImageFileName() {
		return this.imageFileName;
	}

}
