package app.qos.client;

import app.qos.client.model.CreateQosRequest;
import app.qos.client.model.CtccInfo;
import app.qos.client.model.DescribeQosRequest;
import app.qos.client.model.DestAddressInfo;
import app.qos.client.model.QosRequestParams;
import app.qos.client.model.SessionRequest;
import app.qos.client.model.SrcAddressInfo;
import diagnostics.NumberUtils;
import app.mna.model.DeviceTemplate;
import app.mna.model.QosResponse;
import app.mna.model.ThresholdResponse;
import telephony.TelephonyInfoImpl;
import telephony.TelephonyInfoWrapper;
import app.network.monitor.NetworkPreferences;
import app.network.monitor.NetworkService;

import android.content.Context;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;

public class RequestBuilder {
    private final Context context;

    private final TelephonyInfoWrapper qosClient;

    public RequestBuilder(Context context) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.context = context;
        this.qosClient = new TelephonyInfoWrapper(new TelephonyInfoImpl(context));
    }

    /**
     * Throws before the request is filled if duration is not positive or the network has not been
     * measured. The public IP comes from the value stored by applyQosConfig.
     */
    public CreateQosRequest buildCreateRequest(QosRequestParams params) throws TencentCloudSDKException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        NetworkService monitor = NetworkService.getInstance(context);

        CreateQosRequest request = new CreateQosRequest();
        // Duration is a mandatory parameter.
        int duration = params.getDuration();
        if (duration <= 0) {
            throw new TencentCloudSDKException("duration is invalid value");
        }
        request.setDuration(duration);

        request.setQosMenu(params.getQosMenu());
        request.setTemplateId(params.getTemplateId());

        // Context information from the network measurement. It is a mandatory parameter.
        ThresholdResponse ctx = monitor.getQosStatus2();
        if (ctx == null || ctx.getNetworkData() == null || ctx.getNetworkData().getClientIp() == null) {
            // The third argument is the error code that callers can match on.
            throw new TencentCloudSDKException("The network must be measured before calling CreateQos", "", "FailedOperation.needMeasureNetWork");
        }
        request.setContext(ctx);

        SrcAddressInfo srcAddressInfo = new SrcAddressInfo();
        DestAddressInfo destAddressInfo = new DestAddressInfo();

        // The source IPv4 address of the client UE.
        srcAddressInfo.setSrcIpv4(qosClient.getSrcIpv4());
        // The public IPv4 address of the client UE.
        srcAddressInfo.setSrcPublicIpv4(NetworkPreferences.getClientIp(context));

        // Multiple destination IPV4 addresses are allowed.
        destAddressInfo.setDestIp(params.getDestIps());

        // The protocol is optional.
        if (params.getProtocol() != null) {
            request.setProtocol(params.getProtocol());
        }

        // On the CTCC network, the CTCC token is attached as capacity.
        if (qosClient.getOperatorCarrier() == 2) {
            CtccInfo ctccInfo = new CtccInfo();
            ctccInfo.setCtccToken(qosClient.getCtToken());
            request.setCapacity(ctccInfo);
        }

        // Sign the network data and addresses with a salted hash.
        String s1 = AbstractModel.toJsonString(ctx.getNetworkData());
        String s2 = AbstractModel.toJsonString(srcAddressInfo);
        String s3 = AbstractModel.toJsonString(destAddressInfo);
        String s4 = "YOUR_SIGN_SALT";

        // Part order matters: s2 + s1 + s3 gives a different digest for the same data.
        String sum = s1 + s2 + s3;

        String sumOfHash = NumberUtils.sha256(sum + s4);
        request.setExtern(sumOfHash);

        request.setSrcAddressInfo(srcAddressInfo);
        request.setDestAddressInfo(destAddressInfo);

        return request;
    }

    /**
     * Uses the stored session id, which is empty when none has been saved.
     */
    public SessionRequest buildStopRequest() {
        SessionRequest request = new SessionRequest();
        request.setSessionId(SessionStore.getSessionId(context));

        return request;
    }

    /**
     * Same lookup as buildStopRequest. The request carries an empty id when no session was saved.
     */
    public DescribeQosRequest buildDescribeRequest() {
        DescribeQosRequest request = new DescribeQosRequest();
        request.setSessionId(SessionStore.getSessionId(context));

        return request;
    }

    public DeviceTemplate buildConfigRequest(String templateId) {
        DeviceTemplate samples = new DeviceTemplate();
        samples.setTemplateId(templateId);
        samples.setPublicIpv4("YOUR_APP_KEY");
        samples.setVendor(this.qosClient.getOperatorCarrier());

        return samples;
    }

    /**
     * A null response is ignored and every stored setting is left as it was. The client IP saved
     * here is what buildCreateRequest sends as the public source address.
     */
    public void applyQosConfig(QosResponse device) {
        if (device == null) {
            return;
        }
        NetworkPreferences.setMeasureDuration(this.context, device.getMeasureDuration());
        NetworkPreferences.setPingInterval(this.context, device.getPingInterval());
        NetworkPreferences.setPingByte(this.context, device.getPingByte());
        NetworkPreferences.setQosEnabled(this.context, device.isQosEnabled());
        NetworkPreferences.setUploadInterval(this.context, device.getUploadInterval());
        NetworkPreferences.setClientIp(this.context, device.getClientIp());
        NetworkPreferences.setNoteIp(this.context, device.getQosMeasureIp());
    }
}
