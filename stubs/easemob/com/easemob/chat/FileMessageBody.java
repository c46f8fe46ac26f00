/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 * A file message: the receiver downloads the file from remoteUrl (here the path where the
 * sender's file lies) to localUrl.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class FileMessageBody extends MessageBody implements Parcelable {
    private final String remoteUrl;
    private final String localUrl;
    private final String secret;

    public FileMessageBody(String remoteUrl, String localUrl, String secret) {
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
        this.secret = secret;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getSecret() {
        return secret;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(remoteUrl);
        out.writeString(localUrl);
        out.writeString(secret);
    }

    public static final Creator<FileMessageBody> CREATOR = new Creator<FileMessageBody>() {
        public FileMessageBody createFromParcel(Parcel in) {
            return new FileMessageBody(in.readString(), in.readString(), in.readString());
        }

        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
