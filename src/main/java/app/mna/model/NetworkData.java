package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.Arrays;
import java.util.HashMap;

/**
 * RTT is an array while Loss and Jitter are single values; Timestamp is a primitive and reads 0
 * until set.
 */
public class NetworkData extends b_2 {
    @a_2
    @c("RTT")
    private Float[] rtt;
    @a_2
    @c("Loss")
    private Float loss;
    @a_2
    @c("Jitter")
    private Float jitter;
    @a_2
    @c("Timestamp")
    private long timestamp;

    /**
     * Returns the stored array itself, so changes made by the caller change this object.
     */
    public Float[] getRtt() {
        return rtt;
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

    /**
     * RTT is passed with a trailing dot, unlike the single-value keys.
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.d(map, prefix + "RTT.", this.rtt);
        this.f(map, prefix + "Loss", this.loss);
        this.f(map, prefix + "Jitter", this.jitter);
        this.f(map, prefix + "Timestamp", this.timestamp);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, or "null" when no array is set.
        return "NetworkData{" +
                "RTT=" + Arrays.toString(rtt) +
                ", Loss=" + loss +
                ", Jitter=" + jitter +
                ", Timestamp=" + timestamp +
                '}';
    }
}
