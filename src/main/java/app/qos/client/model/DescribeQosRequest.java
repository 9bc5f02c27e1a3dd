/*
 * Single-field request asking the service about the session id saved by SessionStore. toMap
 * publishes it as "SessionId" under the caller's prefix.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DescribeQosRequest extends AbstractModel {
    @Expose
    @SerializedName("SessionId")
    private String sessionId;

    @Override
    public void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
