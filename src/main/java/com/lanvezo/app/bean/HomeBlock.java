package com.lanvezo.app.bean;

import java.io.Serializable;

public class HomeBlock implements Serializable {
    /** The block's heading and its items (each with "title", "pic" and "url"). */
    public String title;
    public transient java.util.List<com.fasterxml.jackson.databind.JsonNode> items;
}
