/*
 * Service reply that configures QoS measurement: whether QoS is enabled, ping size and interval,
 * measurement duration and type, upload interval, target IPs and the client IP. It has no setters,
 * so Gson fills it from the JSON names and callers read it through the getters. toMap writes every
 * field back out under the same names.
 */
package app.mna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class QosResponse extends AbstractModel {
    @Expose
    @SerializedName("QosEnabled")
    private boolean qosEnabled;
    @Expose
    @SerializedName("PingByte")
    private int pingByte;
    @Expose
    @SerializedName("PingInterval")
    private float pingInterval;
    @Expose
    @SerializedName("MeasureDuration")
    private int measureDuration;
    @Expose
    @SerializedName("MeasureType")
    private int measureType;
    @Expose
    @SerializedName("RequestId")
    private String requestId;
    @Expose
    @SerializedName("UploadInterval")
    private int uploadInterval = 10;
    @Expose
    @SerializedName("QosMeasureIP")
    private String qosMeasureIp;
    @Expose
    @SerializedName("ContrastMeasureIP")
    private String contrastMeasureIp;
    @Expose
    @SerializedName("ClientIp")
    private String clientIp;

    public String getClientIp() {
        return clientIp;
    }

    /**
     * Declared Integer but backed by an int, so it autoboxes and is never null; a missing duration
     * comes back as 0.
     */
    public Integer getMeasureDuration() {
        return measureDuration;
    }

    public int getPingByte() {
        return pingByte;
    }

    public float getPingInterval() {
        return pingInterval;
    }

    public boolean isQosEnabled() {
        return qosEnabled;
    }

    public int getUploadInterval() {
        return uploadInterval;
    }

    public String getQosMeasureIp() {
        return qosMeasureIp;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // Primitive fields are passed boxed and so are never null here; only the string fields can
        // be null.
        this.setParamSimple(map, prefix + "QosEnabled", this.qosEnabled);
        this.setParamSimple(map, prefix + "PingByte", this.pingByte);
        this.setParamSimple(map, prefix + "PingInterval", this.pingInterval);
        this.setParamSimple(map, prefix + "MeasureDuration", this.measureDuration);
        this.setParamSimple(map, prefix + "MeasureType", this.measureType);
        this.setParamSimple(map, prefix + "RequestId", this.requestId);
        this.setParamSimple(map, prefix + "UploadInterval", this.uploadInterval);
        this.setParamSimple(map, prefix + "QosMeasureIP", this.qosMeasureIp);
        this.setParamSimple(map, prefix + "ContrastMeasureIP", this.contrastMeasureIp);
        this.setParamSimple(map, prefix + "ClientIp", this.clientIp);
    }

    @Override
    public String toString() {
        return "GetQosResponse{" +
                "QosEnabled=" + qosEnabled +
                ", PingByte=" + pingByte +
                ", PingInterval=" + pingInterval +
                ", MeasureDuration=" + measureDuration +
                ", MeasureType=" + measureType +
                ", RequestId='" + requestId + '\'' +
                ", UploadInterval=" + uploadInterval +
                ", QosMeasureIP='" + qosMeasureIp + '\'' +
                ", ContrastMeasureIP='" + contrastMeasureIp + '\'' +
                ", ClientIp='" + clientIp + '\'' +
                '}';
    }
}
