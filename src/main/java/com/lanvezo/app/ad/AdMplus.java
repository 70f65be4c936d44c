package com.lanvezo.app.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of the legacy ad server: its materials, the address a click opens (cu), and the report
 * addresses called when it shows (pm) and when it is clicked (cm).
 */
public class AdMplus {
    private String cu;
    private List<Mtr> mtrs = new ArrayList<Mtr>();
    private List<String> pm = new ArrayList<String>();
    private List<String> cm = new ArrayList<String>();

    public String getCu() {
        return cu;
    }

    public void setCu(String cu) {
        this.cu = cu;
    }

    public List<Mtr> getMtrs() {
        return mtrs;
    }

    public void setMtrs(List<Mtr> mtrs) {
        this.mtrs = mtrs;
    }

    public List<String> getPm() {
        return pm;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }
}
