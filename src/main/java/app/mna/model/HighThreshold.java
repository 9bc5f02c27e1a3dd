package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.HashMap;

/**
 * Each value stays null until set; the setters take a primitive float, so a set value cannot be
 * cleared to null again.
 */
public class HighThreshold extends b_2 {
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
     * Leaf keys carry no trailing dot, e.g. prefix "H." gives "H.RTT".
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.f(map, prefix + "RTT", this.rtt);
        this.f(map, prefix + "Loss", this.loss);
        this.f(map, prefix + "Jitter", this.jitter);
    }
    @Override
    public String toString() {
        return "ExpectedHighThreshold{" +
                "RTT=" + rtt +
                ", Loss=" + loss +
                ", Jitter=" + jitter +
                '}';
    }
}
