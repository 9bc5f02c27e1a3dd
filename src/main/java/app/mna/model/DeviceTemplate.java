package app.mna.model;

import a.b.a.y.a_2;
import a.b.a.y.c;
import a.c.a.b_2;

import java.util.HashMap;

/**
 * Has setters but no getters; vendor is boxed and may stay null.
 */
public class DeviceTemplate extends b_2 {
    @a_2
    @c("TemplateId")
    private String templateId;
    @a_2
    @c("PublicIpv4")
    private String publicIpv4;
    @a_2
    @c("Vendor")
    private Integer vendor;

    /**
     * Writes three leaf keys, e.g. prefix "D." gives "D.TemplateId", "D.PublicIpv4" and
     * "D.Vendor".
     */
    @Override
    protected void i(HashMap<String, String> map, String prefix) {
        this.f(map, prefix + "TemplateId", this.templateId);
        this.f(map, prefix + "PublicIpv4", this.publicIpv4);
        this.f(map, prefix + "Vendor", this.vendor);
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
