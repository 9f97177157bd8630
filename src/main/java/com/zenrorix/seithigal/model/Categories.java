package com.zenrorix.seithigal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WordPress category as the REST API returns it.
 */
public class Categories implements Serializable {

    /**
     * Gson fills these fields from the JSON keys; nothing in code sets them.
     */
    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
