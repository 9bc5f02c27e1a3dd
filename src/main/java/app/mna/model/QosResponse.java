package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.HashMap;

/**
 * Fields absent from a response keep Java defaults of false, 0 or null; measureType and requestId
 * have no getter.
 */
public class QosResponse extends b_2 {
    @a_2
    @c("QosEnabled")
    private boolean qosEnabled;
    @a_2
    @c("PingByte")
    private int pingByte;
    @a_2
    @c("PingInterval")
    private float pingInterval;
    @a_2
    @c("MeasureDuration")
    private int measureDuration;
    @a_2
    @c("MeasureType")
    private int measureType;
    @a_2
    @c("RequestId")
    private String requestId;
    /**
     * Defaults to 10 rather than 0 when nothing overwrites it.
     */
    @a_2
    @c("UploadInterval")
    private int uploadInterval = 10;
    @a_2
    @c("QosMeasureIP")
    private String qosMeasureIp;
    @a_2
    @c("ContrastMeasureIP")
    private String contrastMeasureIp;
    @a_2
    @c("ClientIp")
    private String clientIp;

    public String getClientIp() {
        return clientIp;
    }

    /**
     * Boxes the int field, so it never returns null; an absent value reads as 0.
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

    /**
     * Writes ten leaf keys in field order, e.g. prefix "Q." gives "Q.QosEnabled" first and
     * "Q.ClientIp" last.
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.f(map, prefix + "QosEnabled", this.qosEnabled);
        this.f(map, prefix + "PingByte", this.pingByte);
        this.f(map, prefix + "PingInterval", this.pingInterval);
        this.f(map, prefix + "MeasureDuration", this.measureDuration);
        this.f(map, prefix + "MeasureType", this.measureType);
        this.f(map, prefix + "RequestId", this.requestId);
        this.f(map, prefix + "UploadInterval", this.uploadInterval);
        this.f(map, prefix + "QosMeasureIP", this.qosMeasureIp);
        this.f(map, prefix + "ContrastMeasureIP", this.contrastMeasureIp);
        this.f(map, prefix + "ClientIp", this.clientIp);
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
