/*
 * Represents one speed-test measurement: latency, download and upload speeds, the tested node's IP
 * and type, a batch ID and a timestamp. toMap writes seven of the eight fields under the caller's
 * prefix. Timestamp is left out, so only the Gson form carries it. SpeedTestRequest holds these
 * records in an array, so each record's keys arrive under a Data prefix with its own index.
 */
package app.solmevan.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

@SuppressWarnings("unused")
public class SpeedRecord extends AbstractModel{
    @Override
    protected void toMap(HashMap<String, String> ins, String preffix) {
        // Keys are written in a different order from the field declarations; this has no effect,
        // because HashMap keeps no order.
        setParamSimple(ins, preffix + "Latency", this.latency);
        setParamSimple(ins, preffix + "BatchId", this.batchId);
        setParamSimple(ins, preffix + "SpeedDL", this.speedDl);
        setParamSimple(ins, preffix + "SpeedUL", this.speedUl);
        setParamSimple(ins, preffix + "NodeType", this.nodeType);
        setParamSimple(ins, preffix + "NodeIp", this.nodeIp);
        setParamSimple(ins, preffix + "SpeedType", this.speedType);
    }

    @Expose
    @SerializedName(value="SpeedType")
    private int speedType;

    @Expose
    @SerializedName(value="Latency")
    private float latency;

    @Expose
    @SerializedName(value="Timestamp")
    private long timestamp;

    @Expose
    @SerializedName(value="BatchId")
    private long batchId;

    @Expose
    @SerializedName(value="SpeedDL")
    private float speedDl;

    @Expose
    @SerializedName(value="SpeedUL")
    private float speedUl;

    @Expose
    @SerializedName(value="NodeIp")
    private String nodeIp;

    @Expose
    @SerializedName(value="NodeType")
    private int nodeType;

    public SpeedRecord() {

    }

    public float getLatency() {
        return latency;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setLatency(float latency) {
        this.latency = latency;
    }

    public void setNodeIp(String nodeIp) {
        this.nodeIp = nodeIp;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setSpeedType(int speedType) {
        this.speedType = speedType;
    }

    /**
     * The timestamp is stored as given, without unit conversion.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }



    /**
     * The output starts with Data{ rather than the class name and lists all eight fields,
     * including Timestamp, which toMap leaves out.
     */
    @Override
    public String toString() {
        return "Data{" +
                "Latency=" + latency +
                ", Timestamp=" + timestamp +
                ", BatchId=" + batchId +
                ", SpeedDL=" + speedDl +
                ", SpeedUL=" + speedUl +
                ", SpeedType=" + speedType +
                ", NodeIp='" + nodeIp + '\'' +
                ", NodeType=" + nodeType +
                '}';
    }
}
