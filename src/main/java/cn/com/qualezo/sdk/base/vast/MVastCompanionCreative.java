/*
 * A VAST creative whose type is fixed to Companion_Ads at construction and which adds no fields of
 * its own.
 */
package cn.com.qualezo.sdk.base.vast;

/**
 * =============================================================================
 * Vast伴生物类
 * =============================================================================
 */
public class MVastCompanionCreative extends MVastBaseCreative {


    public MVastCompanionCreative() {
        super(MVastCreativeType.Companion_Ads);
    }

}
