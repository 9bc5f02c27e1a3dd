/*
 * Turns caller parameters and device state into the SDK request models that MnaClient sends. The
 * create request takes the measured network context from NetworkService and addresses from
 * telephony info and NetworkPreferences, then signs them with a salted SHA-256 digest. The stop
 * and describe requests read the saved session id from SessionStore. applyQosConfig writes a
 * fetched configuration back into NetworkPreferences, which supplies the public IP that later
 * create requests read.
 */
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

    /**
     * Supplies the local IPv4 address, the carrier code and the CTCC token.
     */
    private final TelephonyInfoWrapper telephonyInfo;

    public RequestBuilder(Context context) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.context = context;
        this.telephonyInfo = new TelephonyInfoWrapper(new TelephonyInfoImpl(context));
    }

    /**
     * Throws TencentCloudSDKException when duration is zero or negative, or when no measured
     * context with a client IP exists yet. Both checks run before any address is gathered.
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
        // Each link of the chain is checked, so a missing measurement yields this SDK error code
        // instead of a NullPointerException.
        if (ctx == null || ctx.getNetworkData() == null || ctx.getNetworkData().getClientIp() == null) {
            throw new TencentCloudSDKException("The network must be measured before calling CreateQos", "", "FailedOperation.needMeasureNetWork");
        }
        request.setContext(ctx);

        SrcAddressInfo srcAddressInfo = new SrcAddressInfo();
        DestAddressInfo destAddressInfo = new DestAddressInfo();

        // The source IPv4 address of the client UE.
        srcAddressInfo.setSrcIpv4(telephonyInfo.getSrcIpv4());
        // The public IPv4 address of the client UE.
        srcAddressInfo.setSrcPublicIpv4(NetworkPreferences.getClientIp(context));

        // Multiple destination IPV4 addresses are allowed.
        destAddressInfo.setDestIp(params.getDestIps());

        // The protocol is optional.
        if (params.getProtocol() != null) {
            request.setProtocol(params.getProtocol());
        }

        // On the CTCC network, the CTCC token is attached as capacity.
        if (telephonyInfo.getOperatorCarrier() == 2) {
            CtccInfo ctccInfo = new CtccInfo();
            ctccInfo.setCtccToken(telephonyInfo.getCtToken());
            request.setCapacity(ctccInfo);
        }

        // Sign the network data and addresses with a salted hash.
        String networkDataJson = AbstractModel.toJsonString(ctx.getNetworkData());
        String srcAddressJson = AbstractModel.toJsonString(srcAddressInfo);
        String destAddressJson = AbstractModel.toJsonString(destAddressInfo);
        String salt = "YOUR_SIGN_SALT";

        // Part order matters: the same parts in another order give a different digest.
        String sum = networkDataJson + srcAddressJson + destAddressJson;

        // Example: parts A, B and C give sha256(A + B + C + salt), and that value is stored in
        // Extern.
        String sumOfHash = NumberUtils.sha256(sum + salt);
        request.setExtern(sumOfHash);

        // Attached after hashing. Neither object changes after it is serialized, so Extern covers
        // the same field values that are sent.
        request.setSrcAddressInfo(srcAddressInfo);
        request.setDestAddressInfo(destAddressInfo);

        return request;
    }

    /**
     * The session id is an empty string when none has been saved.
     */
    public SessionRequest buildStopRequest() {
        SessionRequest request = new SessionRequest();
        request.setSessionId(SessionStore.getSessionId(context));

        return request;
    }

    public DescribeQosRequest buildDescribeRequest() {
        DescribeQosRequest request = new DescribeQosRequest();
        request.setSessionId(SessionStore.getSessionId(context));

        return request;
    }

    public DeviceTemplate buildConfigRequest(String templateId) {
        DeviceTemplate template = new DeviceTemplate();
        template.setTemplateId(templateId);
        template.setPublicIpv4("YOUR_APP_KEY");
        // Vendor carries the carrier code read from telephony info.
        template.setVendor(this.telephonyInfo.getOperatorCarrier());

        return template;
    }

    public void applyQosConfig(QosResponse config) {
        // A null config is ignored, so a failed fetch keeps the previous preferences. Otherwise
        // each field overwrites its stored value.
        if (config == null) {
            return;
        }
        NetworkPreferences.setMeasureDuration(this.context, config.getMeasureDuration());
        NetworkPreferences.setPingInterval(this.context, config.getPingInterval());
        NetworkPreferences.setPingByte(this.context, config.getPingByte());
        NetworkPreferences.setQosEnabled(this.context, config.isQosEnabled());
        NetworkPreferences.setUploadInterval(this.context, config.getUploadInterval());
        NetworkPreferences.setClientIp(this.context, config.getClientIp());
        NetworkPreferences.setNodeIp(this.context, config.getQosMeasureIp());
    }
}
