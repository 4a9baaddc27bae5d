/*
 * Holds a title and a value, set only in the constructor and read through the two getters.
 */
package com.dallezo.hmp.entity;

public class ListItem {
    private String title;
    private String value;

    public ListItem(int colId, String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
