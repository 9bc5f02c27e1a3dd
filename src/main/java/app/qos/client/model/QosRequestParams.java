/*
 * Plain holder for the caller's create parameters, which RequestBuilder copies field by field into
 * a CreateQosRequest.
 */
package app.qos.client.model;

public class QosRequestParams {
    /**
     * Must be positive, because buildCreateRequest rejects zero and negative values.
     */
    private int duration;
    private String[] destIps;
    private String qosMenu;
    /**
     * Null means no Protocol is set on the request.
     */
    private Integer protocol;
    private String templateId;

    public String[] getDestIps() {
        return destIps;
    }

    public int getDuration() {
        return duration;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public String getQosMenu() {
        return qosMenu;
    }

    public String getTemplateId() {
        return templateId;
    }


    public void setDestIps(String[] destIps) {
        this.destIps = destIps;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public void setQosMenu(String qosMenu) {
        this.qosMenu = qosMenu;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
