/*
 * Lower expected bounds for round-trip time, loss and jitter, read from JSON and written back as
 * flat parameters under RTT, Loss and Jitter.
 */
package app.mna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class LowThreshold extends AbstractModel {
    @Expose
    @SerializedName("RTT")
    private Float rtt;
    @Expose
    @SerializedName("Loss")
    private Float loss;
    @Expose
    @SerializedName("Jitter")
    private Float jitter;
    /**
     * Getters return boxed values that are null when the field was never set or was absent from
     * JSON; setters take primitives, so once set a value can't be cleared back to null.
     */
    public Float getJitter() {
        return jitter;
    }
    public Float getLoss() {
        return loss;
    }
    public Float getRtt() {
        return rtt;
    }
    public void setJitter(float jitter) {
        this.jitter = jitter;
    }
    public void setLoss(float loss) {
        this.loss = loss;
    }
    public void setRtt(float rtt) {
        this.rtt = rtt;
    }
    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "RTT", this.rtt);
        this.setParamSimple(map, prefix + "Loss", this.loss);
        this.setParamSimple(map, prefix + "Jitter", this.jitter);
    }

    @Override
    public String toString() {
        // Labelled ExpectedLowThreshold, the key this object sits under in ThresholdResponse.
        return "ExpectedLowThreshold{" +
                "RTT=" + rtt +
                ", Loss=" + loss +
                ", Jitter=" + jitter +
                '}';
    }
}
