package com.lanvezo.app.util;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Field reads on Jackson trees of the legacy start-up config.
 */
public class JsonUtil {

    /** The field as text, or null when the node or the field is missing or null. */
    public static String getString(JsonNode node, String field) {
        if (node == null) {
            return null;
        }
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }
}
