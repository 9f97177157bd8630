/*
 * Gson model holding the response's "success" field as a string.
 */
package com.zenrorix.seithigal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GcmUpdate implements Serializable  {

    @SerializedName("success")
    String success;
}
