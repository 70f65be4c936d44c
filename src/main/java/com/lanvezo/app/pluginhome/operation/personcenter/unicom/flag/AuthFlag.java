/*
 * String constants naming entitlement states, grouped by the origin they belong to:
 * CHINA_UNICOM_FLOW_*, CHANGSHI_FLOW_* and CHANGSHI_ALL_FLOW_*, plus the single CHANGSHI_NULL.
 * Each value is the same text as its constant name. The group prefixes match the values in
 * UnicomOriginFlag, so a state and its origin share the leading word.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag;

/**
 * 用于记录用户金卡/包月,易网悠等相关权益标识
 *
 * @see UnicomOriginFlag
 */
public class AuthFlag {
    public static final String CHINA_UNICOM_FLOW_FREEING = "CHINA_UNICOM_FLOW_FREEING";         //订购中免流平台
    public static final String CHINA_UNICOM_FLOW_FREE = "CHINA_UNICOM_FLOW_FREE";               //包月免流平台
    public static final String CHINA_UNICOM_FLOW_REFUNDING = "CHINA_UNICOM_FLOW_REFUNDING";     //订购中代金券
    public static final String CHINA_UNICOM_FLOW_REFUND = "CHINA_UNICOM_FLOW_REFUND";           //代金券
    public static final String CHINA_UNICOM_FLOW_DEFAULT = "CHINA_UNICOM_FLOW_DEFAULT";         //非用户

    public static final String CHANGSHI_FLOW_FREE = "CHANGSHI_FLOW_FREE";                       //常视,定制易网悠业务
    public static final String CHANGSHI_FLOW_REFUND = "CHANGSHI_FLOW_REFUND";                   //常视,代金券
    public static final String CHANGSHI_FLOW_DEFAULT = "CHANGSHI_FLOW_DEFAULT";                 //非用户

    public static final String CHANGSHI_ALL_FLOW_FREE = "CHANGSHI_ALL_FLOW_FREE";                       //常视,定制易网悠业务
    public static final String CHANGSHI_ALL_FLOW_REFUND = "CHANGSHI_ALL_FLOW_REFUND";                   //常视,代金券
    public static final String CHANGSHI_ALL_FLOW_DEFAULT = "CHANGSHI_ALL_FLOW_DEFAULT";                 //非用户

    public static final String CHANGSHI_NULL = "CHANGSHI_NULL";                                 //未支持正版认证
}
