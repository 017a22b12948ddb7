/*
 * Listing record for a flat, mapped by Firebase from stored data and passed between Android
 * components as a Parcelable. Every field is a String, including the coordinates, price, votes and
 * date. The parcel form is a single string array, and its positions must line up between
 * writeToParcel and the Parcel constructor.
 */
package com.zenrilix.desires.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Flat implements Parcelable {

    /**
     * Android uses this creator to rebuild a Flat from a parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public Flat createFromParcel(Parcel in) {
            return new Flat(in);
        }

        public Flat[] newArray(int size) {
            return new Flat[size];
        }
    };
    public String address;
    public String addressLatitude;
    public String addressLongitude;
    public String title;
    public String desc;
    public String image;
    public String phone;
    public String flatId;
    public String type;
    public String url;
    public String votes;
    public String price;
    public String author;
    public String date;
    public String city;
    public String userId;

    public Flat() {
        // Default constructor required for calls to DataSnapshot.getValue(Flat.class)
    }

    /**
     * Sets every field except userId.
     */
    public Flat(String address, String addressLatitude, String addressLongitude, String title, String desc,
                String image, String phone, String flatId, String type, String url, String votes,
                String price, String author, String date, String city) {
        this.address = address;
        this.addressLatitude = addressLatitude;
        this.addressLongitude = addressLongitude;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.phone = phone;
        this.flatId = flatId;
        this.type = type;
        this.url = url;
        this.votes = votes;
        this.price = price;
        this.author = author;
        this.date = date;
        this.city = city;
    }

    public Flat(Parcel in) {
        // 15 values, in the order written by writeToParcel
        String[] data = new String[15];

        // readStringArray fills the array allocated above, and Android rejects a parcel whose
        // stored length is not 15.
        in.readStringArray(data);
        this.address = data[0];
        this.addressLatitude = data[1];
        this.addressLongitude = data[2];
        this.title = data[3];
        this.desc = data[4];
        this.image = data[5];
        this.phone = data[6];
        this.flatId = data[7];
        this.type = data[8];
        this.url = data[9];
        this.votes = data[10];
        this.price = data[11];
        this.author = data[12];
        this.date = data[13];
        this.city = data[14];
    }

    @Override
    public int describeContents() {
        // A value of 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the indices read back in the Parcel constructor. Adding a field means
        // appending it in both places and raising the array size there.
        dest.writeStringArray(new String[]{this.address, this.addressLatitude, this.addressLongitude, this.title,
                this.desc, this.image, this.phone, this.flatId, this.type, this.url, this.votes, this.price,
                this.author, this.date, this.city});
    }

}
