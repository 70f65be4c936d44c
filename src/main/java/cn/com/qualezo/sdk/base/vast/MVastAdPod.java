package cn.com.qualezo.sdk.base.vast;

/**
 * =============================================================================
 * Vast Ad: one Ad element, its id and sequence, and its InLine data (null for a wrapper)
 * =============================================================================
 */
public class MVastAdPod {

    private String id;
    private int sequence;
    private MVastInline mVastInline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public MVastInline getmVastInline() {
        return mVastInline;
    }

    public void setmVastInline(MVastInline mVastInline) {
        this.mVastInline = mVastInline;
    }
}
