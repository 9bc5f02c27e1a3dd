/*
 * Request model for a device template holding template ID, public IPv4 address and vendor code;
 * Gson maps the fields by their JSON names, and toMap flattens them into the SDK's flat parameter
 * map.
 */
package app.mna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

public class DeviceTemplate extends AbstractModel {
    @Expose
    @SerializedName("TemplateId")
    private String templateId;
    @Expose
    @SerializedName("PublicIpv4")
    private String publicIpv4;
    @Expose
    @SerializedName("Vendor")
    private Integer vendor;

    @Override
    protected void toMap(HashMap<String, String> map, String prefix) {
        this.setParamSimple(map, prefix + "TemplateId", this.templateId);
        this.setParamSimple(map, prefix + "PublicIpv4", this.publicIpv4);
        this.setParamSimple(map, prefix + "Vendor", this.vendor);
    }

    /**
     * 设置云侧设备IP地址
     *
     * @param ip IP地址
     */
    public void setPublicIpv4(String ip) {
        this.publicIpv4 = ip;
    }

    /**
     * 设置商家标识
     *
     * @param vendor 商家标识
     */
    public void setVendor(Integer vendor) {
        this.vendor = vendor;
    }

    /**
     * 设置模板ID
     *
     * @param templateId 模板ID
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
