package com.lanvezo.app.pluginhome.model.home;

import java.io.Serializable;
import java.util.List;

public class LocalHomeListModel implements Serializable {
    public int code;
    public List mDats;
}
