package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.HashMap;

/**
 * Values stay null until set; setters take a primitive float, so a value once set cannot return to
 * null.
 */
public class LowThreshold extends b_2 {
    @a_2
    @c("RTT")
    private Float rtt;
    @a_2
    @c("Loss")
    private Float loss;
    @a_2
    @c("Jitter")
    private Float jitter;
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
    /**
     * Keys have no trailing dot, e.g. prefix "L." gives "L.Loss".
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.f(map, prefix + "RTT", this.rtt);
        this.f(map, prefix + "Loss", this.loss);
        this.f(map, prefix + "Jitter", this.jitter);
    }

    @Override
    public String toString() {
        return "ExpectedLowThreshold{" +
                "RTT=" + rtt +
                ", Loss=" + loss +
                ", Jitter=" + jitter +
                '}';
    }
}
