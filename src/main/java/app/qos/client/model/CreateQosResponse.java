/*
 * Reply to the create call. MnaClient saves its SessionId through SessionStore and returns the
 * whole object as JSON.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class CreateQosResponse extends AbstractModel {
    @Expose
    @SerializedName("SessionId")
    private String sessionId;
    @Expose
    @SerializedName("Duration")
    private Long duration;
    @Expose
    @SerializedName("RequestId")
    private String requestId;

    /**
     * Null when the reply carries no SessionId, and MnaClient passes that value straight to
     * SessionStore.
     */
    public String getSessionId() {
        return sessionId;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.sessionId);
        this.setParamSimple(map, prefix + "Duration", this.duration);
        this.setParamSimple(map, prefix + "RequestId", this.requestId);
    }
}
