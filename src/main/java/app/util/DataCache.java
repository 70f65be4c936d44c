package app.util;

/** Process-wide holder for data handed between screens that is too large for an Intent extra. */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();

    private String unitJson;

    public static DataCache getInstance() {
        return INSTANCE;
    }

    /** The course unit (as JSON) the half-screen web page opened from the player shows. */
    public void setUnitJson(String unitJson) {
        this.unitJson = unitJson;
    }

    public String getUnitJson() {
        return unitJson;
    }
}
