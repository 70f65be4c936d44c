/*
 * Holds the creative type shared by the VAST creative classes. Subclasses pass their fixed type to
 * the constructor, and the setter lets callers change it afterwards.
 */
package cn.com.qualezo.sdk.base.vast;

/**
 * =============================================================================
 * Vast创意基类
 * =============================================================================
 */
public class MVastBaseCreative {

    protected MVastCreativeType mVastCreativeType;

    public MVastBaseCreative(MVastCreativeType mVastCreativeType) {
        this.mVastCreativeType = mVastCreativeType;
    }

    public MVastCreativeType getmVastCreativeType() {
        return mVastCreativeType;
    }

    public void setmVastCreativeType(MVastCreativeType mVastCreativeType) {
        this.mVastCreativeType = mVastCreativeType;
    }
}
