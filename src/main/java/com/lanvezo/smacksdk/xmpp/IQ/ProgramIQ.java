/*
 * Carries one projection request as a Smack IQ stanza that can also be passed between Android
 * components as a Parcelable. The no-argument constructor fixes the child element name and
 * namespace. The Parcel constructor reuses it and then reads the eight fields in the same order
 * that writeToParcel writes them. getIQChildElementBuilder writes those same fields as child
 * elements, and the setters fill them in before the stanza is sent.
 */
package com.lanvezo.smacksdk.xmpp.IQ;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.IQ;

public class ProgramIQ extends IQ implements Parcelable{
       private String itemCode;
       private String itemType;
       /**
        * Defaults to 1, so an IQ built without setPlayIndex still carries playIndex 1, both in the
        * XML and through a Parcel.
        */
       private int playIndex = 1;
       private long playStartTime;
       private String playTitle;
       private String startTime;
       private String endTime;
       private String version;

       public ProgramIQ(){
           super("projectscreen", "bestv:iq:projectscreen");
       }

       protected ProgramIQ (Parcel in) {
           // Calling this() first gives a parcel-restored instance the same element name and
           // namespace as one built directly, because only the no-argument constructor supplies
           // them to the IQ superclass.
           this();
           // The read order must mirror writeToParcel exactly: two strings, an int, a long, then
           // four strings. Reordering either side shifts values into the wrong fields or fails on
           // the type mismatch.
           itemCode = in.readString();
           itemType = in.readString();
           playIndex = in.readInt();
           playStartTime = in.readLong();
           playTitle = in.readString();
           startTime = in.readString();
           endTime = in.readString();
           version = in.readString();
       }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(itemType);
        dest.writeInt(playIndex);
        dest.writeLong(playStartTime);
        dest.writeString(playTitle);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances. createFromParcel and
     * newArray forward to the two helper methods above, which in turn call the Parcel constructor
     * or allocate an array of nulls.
     */
    public static final Creator<ProgramIQ> CREATOR = new Creator() {

            public ProgramIQ createProgramIQ(Parcel source) {
                return new ProgramIQ(source);
            }

            public ProgramIQ[] createProgramIQArray(int size) {
                return new ProgramIQ[size];
            }
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            @Override
            public ProgramIQ createFromParcel(Parcel source) {
                return createProgramIQ(source);
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            @Override
            public ProgramIQ[] newArray(int size) {
                return createProgramIQArray(size);
            }
        };
       @Override
       protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
               IQChildElementXmlStringBuilder xml) {
           // Closes the opening tag of the child element, so the elements added below nest inside
           // it instead of becoming attributes.
           xml.rightAngleBracket();
           xml.element("itemCode", itemCode);
           xml.element("itemType", itemType);
           // Numeric fields are turned into text first. For example, playIndex 1 becomes the
           // element playIndex with content "1", and playStartTime 0 becomes "0".
           xml.element("playIndex", String.valueOf(playIndex));
           xml.element("playStartTime", String.valueOf(playStartTime));
           xml.element("playTitle", playTitle);
           // startTime and endTime are already strings. String.valueOf turns a null value into the
           // literal text "null", while itemCode, playTitle and version are passed to element as
           // they are.
           xml.element("startTime", String.valueOf(startTime));
           xml.element("endTime", String.valueOf(endTime));
           xml.element("version", version);

           return xml;
       }


        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String propgramInfo) {
            this.itemCode = propgramInfo;
        }
       public String getItemType() {
            return itemType;
        }

       public void setPlayTitle(String playTitle)
       {
           this.playTitle = playTitle;
       }
       public String getPlayTitle()
       {
          return  playTitle;
       }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

    public int getPlayIndex() {
        return playIndex;
    }

        public void setPlayIndex(int playIndex) {
            this.playIndex = playIndex;
        }

        public long getPlayStartTime() {
            return playStartTime;
        }

        public void setPlayStartTime(long playStartTime) {
            this.playStartTime = playStartTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setVersion(String version)
        {
            this.version = version;
        }
        public String getVersion()
        {
            return version;
        }

}
