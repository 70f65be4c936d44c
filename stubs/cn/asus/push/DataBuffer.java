// Stand-in for the MSA/OAID push AIDL data carrier (cn.asus.push, a vendor SDK, not served by any registry): only
// the members this app calls. A parcelable with a target uri and header/body bundles.
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    public String uri;
    public Bundle header = new Bundle();
    public Bundle body = new Bundle();

    public DataBuffer() {
    }

    public DataBuffer(String uri) {
        this.uri = uri;
    }

    protected DataBuffer(Parcel in) {
        uri = in.readString();
        Bundle h = in.readBundle(DataBuffer.class.getClassLoader());
        Bundle b = in.readBundle(DataBuffer.class.getClassLoader());
        header = h != null ? h : new Bundle();
        body = b != null ? b : new Bundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeBundle(header);
        dest.writeBundle(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            return new DataBuffer(in);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };
}
