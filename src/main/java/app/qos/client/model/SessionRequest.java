/*
 * Carries only the session id for the stop call. RequestBuilder fills it from SessionStore, so the
 * id is empty if no session was saved.
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class SessionRequest extends AbstractModel {
    @Expose
    @SerializedName("SessionId")
    private String sessionId;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "SessionId", this.sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
