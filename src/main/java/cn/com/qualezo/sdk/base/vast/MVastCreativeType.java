/*
 * Lists the kinds of VAST creative; MVastBaseCreative stores one, and each shown subclass picks
 * its own in its constructor.
 */
package cn.com.qualezo.sdk.base.vast;

/**
 * =============================================================================
 * Vast创意类型
 * =============================================================================
 */
public enum MVastCreativeType {

    Linear_Ads,

    Skippable_Linear_Ads,

    Companion_Ads,

    Nonlinear_Ads,

    Ad_Pods
}
