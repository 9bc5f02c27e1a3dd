/*
 * Plain mutable holder for a node's address, token and two threshold objects. It has no Gson
 * annotations and no toMap, so it takes no part in the prefix flattening the report models use.
 */
package app.solmevan.report;

import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;

@SuppressWarnings("unused")
public  class NodeEndpoint {

    /**
     * All four fields start null, and the getters return the stored references, not copies.
     */
    private String address;

    private HighThreshold peerStatus;

    private LowThreshold peerProfile;

    private String token;

    public String getAddress() {
        return address;
    }

    public HighThreshold getPeerStatus() {
        return peerStatus;
    }

    public LowThreshold getPeerProfile() {
        return peerProfile;
    }

    public String getToken() {
        return token;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPeerStatus(HighThreshold peerStatus) {
        this.peerStatus = peerStatus;
    }

    public void setPeerProfile(LowThreshold peerProfile) {
        this.peerProfile = peerProfile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
