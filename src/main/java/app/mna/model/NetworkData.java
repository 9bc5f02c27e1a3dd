/*
 * One network measurement sample: a series of RTT values plus loss, jitter, a timestamp and the
 * client IP, mapped by Gson names and flattened by toMap into request parameters.
 */
package app.mna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.Arrays;
import java.util.HashMap;

public class NetworkData extends AbstractModel {
    @Expose
    @SerializedName("RTT")
    private Float[] rtt;
    @Expose
    @SerializedName("Loss")
    private Float loss;
    @Expose
    @SerializedName("Jitter")
    private Float jitter;
    @Expose
    @SerializedName("Timestamp")
    private long timestamp;
    @Expose
    @SerializedName("ClientIp")
    private String clientIp;

    public Float[] getRtt() {
        return rtt;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setJitter(Float jitter) {
        this.jitter = jitter;
    }

    public void setLoss(Float loss) {
        this.loss = loss;
    }

    public void setRtt(Float[] rtt) {
        this.rtt = rtt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        // RTT goes through the array helper with a trailing dot, so each element gets its own key
        // under the RTT prefix instead of one joined value.
        this.setParamArraySimple(map, prefix + "RTT.", this.rtt);
        this.setParamSimple(map, prefix + "Loss", this.loss);
        this.setParamSimple(map, prefix + "Jitter", this.jitter);
        this.setParamSimple(map, prefix + "Timestamp", this.timestamp);
        this.setParamSimple(map, prefix + "ClientIp", this.clientIp);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, or "null" when no array was set.
        return "NetworkData{" +
                "RTT=" + Arrays.toString(rtt) +
                ", Loss=" + loss +
                ", Jitter=" + jitter +
                ", Timestamp=" + timestamp +
                ", ClientIp='" + clientIp + '\'' +
                '}';
    }
}
