/*
 * Wraps the destination address list of a create request. toMap flattens it into indexed keys, so
 * two addresses become "DestIp.0" and "DestIp.1".
 */
package app.qos.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DestAddressInfo extends AbstractModel {
    @Expose
    @SerializedName("DestIp")
    private String[] destIp;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamArraySimple(map, prefix + "DestIp.", this.destIp);
    }

    public void setDestIp(String[] destIp) {
        this.destIp = destIp;
    }
}
