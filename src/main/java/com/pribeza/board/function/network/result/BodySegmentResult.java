/*
 * Holds an image URL parsed from a JSON string by parse(), which reads the "imgUrl" key into
 * imgUrl.
 */
package com.pribeza.board.function.network.result;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import app.screen.JsonUtil;

public class BodySegmentResult implements Serializable {
    @SerializedName("imgUrl")
    public String imgUrl;

    public static BodySegmentResult parse(String json) {
        return JsonUtil.fromJson(json, BodySegmentResult.class);
    }
}
