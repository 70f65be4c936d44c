package com.jalletia.movi.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A school course's block of media: the titles ("data") of the course. */
public class SchoolMediasBean implements Serializable {
    public ArrayList<CurrentMediasBean> data;

    public ArrayList<CurrentMediasBean> getData() {
        return data;
    }

    public void setData(ArrayList<CurrentMediasBean> data) {
        this.data = data;
    }
}
