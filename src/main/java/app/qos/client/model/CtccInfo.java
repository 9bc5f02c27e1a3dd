/*
 * Capacity block attached to a create request only when the carrier code is 2, carrying the token
 * read from telephony info.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
 * Attached if in ChinaTelecom
 */
public class CtccInfo extends AbstractModel {
    @Expose
    @SerializedName("CTCCToken")
    private String ctccToken;

    @Expose
    @SerializedName("Province")
    private String province;

    @Override
    public void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "CTCCToken", this.ctccToken);
        this.setParamSimple(map, prefix + "Province", this.province);
    }

    /**
     * Province has no setter here, so it stays null in requests built by RequestBuilder.
     */
    public void setCtccToken(String ctccToken) {
        this.ctccToken = ctccToken;
    }

}
