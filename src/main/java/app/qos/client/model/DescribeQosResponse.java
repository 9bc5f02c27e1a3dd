/*
 * Reply describing a session's state. handleSessionError reads Status and Duration from it and
 * restarts the local timer when the status is 1. toMap lists every field, with the destination
 * addresses as indexed keys.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DescribeQosResponse extends AbstractModel {
    @Expose
    @SerializedName("Status")
    private Long status;
    @Expose
    @SerializedName("SrcPublicIpv4")
    private String srcPublicIpv4;
    @Expose
    @SerializedName("DestIpv4")
    private String[] destIpv4;
    @Expose
    @SerializedName("Duration")
    private Long duration;
    @Expose
    @SerializedName("QosMenu")
    private String qosMenu;
    @Expose
    @SerializedName("RequestId")
    private String requestId;


    /**
     * Null when the reply omits Status.
     */
    public Long getStatus() {
        return this.status;
    }

    /**
     * Passed straight to QosStatusManager.startForSeconds as the session's remaining time.
     */
    public Long getDuration() {
        return this.duration;
    }

    @Override
    public void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "Status", this.status);
        this.setParamSimple(map, prefix + "SrcPublicIpv4", this.srcPublicIpv4);
        // Each destination gets an indexed key, so two addresses become "DestIpv4.0" and
        // "DestIpv4.1".
        this.setParamArraySimple(map, prefix + "DestIpv4.", this.destIpv4);
        this.setParamSimple(map, prefix + "Duration", this.duration);
        this.setParamSimple(map, prefix + "QosMenu", this.qosMenu);
        this.setParamSimple(map, prefix + "RequestId", this.requestId);
    }
}
