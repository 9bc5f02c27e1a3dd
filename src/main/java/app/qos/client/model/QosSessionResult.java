/*
 * Reply to the stop call, which MnaClient.stopQos returns as JSON. It echoes SessionId, RequestId
 * and Duration, and toMap lists them under the same names.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class QosSessionResult extends AbstractModel {
    @Expose
    @SerializedName("SessionId")
    private String sessionId;
    @Expose
    @SerializedName("RequestId")
    private String requestId;
    @Expose
    @SerializedName("Duration")
    private Long duration;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.sessionId);
        this.setParamSimple(map, prefix + "RequestId", this.requestId);
        this.setParamSimple(map, prefix + "Duration", this.duration);
    }

}
