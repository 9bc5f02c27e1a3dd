/*
 * Builds a speed-test report: the shared BaseHead, identifiers for the request, server, app,
 * template and session, a timestamp, two flags and an array of SpeedRecord results. toMap writes
 * the header under BaseHead. and each record under a prefix built from Data and the record's
 * index. Every other field goes at the top level, so with an empty prefix the keys include
 * BaseHead.DevInfo.OS, RequestID and SpeedSessionId.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class SpeedTestRequest extends AbstractModel{
    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        setParamObj(ins, preffix + "BaseHead.", this.baseHead);
        setParamSimple(ins, preffix + "RequestID", this.requestId);
        setParamSimple(ins, preffix + "SpeedTestServerID", this.speedTestServerId);
        setParamSimple(ins, preffix + "AppName", this.appName);
        setParamSimple(ins, preffix + "TemplId", this.templId);
        setParamSimple(ins, preffix + "Timestamp", this.timestamp);
        // Each SpeedRecord flattens through its own toMap, so the records' Timestamp values are
        // not in the map, although this request writes its own Timestamp.
        setParamArrayObj(ins, preffix + "Data", this.data);
        setParamSimple(ins, preffix + "SDKQosOpen", this.sdkQosOpen);
        setParamSimple(ins, preffix + "SpeedFlag", this.speedFlag);
        setParamSimple(ins, preffix + "SpeedSessionId", this.speedSessionId);
    }

    @Expose
    @SerializedName(value="BaseHead")
    private BaseHead baseHead;

    @Expose
    @SerializedName(value="RequestID")
    private String requestId;

    @Expose
    @SerializedName(value="SpeedTestServerID")
    private int speedTestServerId;

    @Expose
    @SerializedName(value="AppName")
    private String appName;

    @Expose
    @SerializedName(value="TemplId")
    private String templId;

    @Expose
    @SerializedName(value="Timestamp")
    private long timestamp;

    @Expose
    @SerializedName(value="Data")
    private SpeedRecord[] data;

    /**
     * SDKQosOpen is an int and SpeedFlag is a string; both are stored as given, with no check on
     * allowed values.
     */
    @Expose
    @SerializedName(value="SDKQosOpen")
    private int sdkQosOpen;

    @Expose
    @SerializedName(value="SpeedFlag")
    private String speedFlag;

    @Expose
    @SerializedName(value="SpeedSessionId")
    private String speedSessionId;

    public SpeedTestRequest() {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBaseHead(BaseHead baseHead) {
        this.baseHead = baseHead;
    }

    /**
     * The array reference is kept, not copied, so changing its elements after this call changes
     * what toMap and Gson later emit.
     */
    public void setData(SpeedRecord[] data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkQosOpen(int sdkQosOpen) {
        this.sdkQosOpen = sdkQosOpen;
    }

    public void setSpeedSessionId(String speedSessionId) {
        this.speedSessionId = speedSessionId;
    }

    public void setSpeedTestServerId(int speedTestServerId) {
        this.speedTestServerId = speedTestServerId;
    }

    public void setTemplId(String templId) {
        this.templId = templId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
