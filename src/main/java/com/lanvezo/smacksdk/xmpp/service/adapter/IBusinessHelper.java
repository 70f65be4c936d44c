package com.lanvezo.smacksdk.xmpp.service.adapter;

/** Role-specific parsing helpers. */
public interface IBusinessHelper {
    /** The box id named in a bind message, or "" when there is none. */
    String getValidBoxId(String bindMsg);
}
