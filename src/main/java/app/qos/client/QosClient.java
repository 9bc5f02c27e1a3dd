/*
 * Subclasses the cloud SDK's AbstractClient so that each QoS action is one typed call. The action
 * name picks the server operation, and the class argument tells internalRequest how to parse the
 * reply. All calls share the endpoint, credential, region and profile given to the constructor,
 * and every failure surfaces as TencentCloudSDKException. Only getQosConfig can choose the network
 * a request travels over.
 */
package app.qos.client;

import app.mna.model.DeviceTemplate;
import app.mna.model.QosResponse;
import app.qos.client.model.CreateQosRequest;
import app.qos.client.model.CreateQosResponse;
import app.qos.client.model.DescribeQosRequest;
import app.qos.client.model.DescribeQosResponse;
import app.qos.client.model.QosSessionResult;
import app.qos.client.model.SessionRequest;
import app.solmevan.report.GetNodeRequest;
import app.solmevan.report.GetNodeResponse;
import app.solmevan.report.SpeedTestRequest;

import android.net.Network;

import com.google.gson.JsonObject;
import com.tencentcloudapi.common.AbstractClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

import java.net.URL;

/**
 * The cloud QoS API, version 2021-01-19: one call per action.
 */
public class QosClient extends AbstractClient {

    public QosClient(String endpoint, Credential credential, String region, ClientProfile profile) {
        // The second argument is the fixed API version that every action is sent under.
        super(endpoint, "2021-01-19", credential, region, profile);
    }

    public CreateQosResponse createQos(CreateQosRequest req) throws TencentCloudSDKException {
        // URL::openConnection opens the connection over the process's default network.
        return internalRequest(req, "CreateQos", CreateQosResponse.class, URL::openConnection);
    }

    public QosSessionResult stopQos(SessionRequest req) throws TencentCloudSDKException {
        // Named stopQos, but it sends the DeleteQos action and parses the reply as a
        // QosSessionResult.
        return internalRequest(req, "DeleteQos", QosSessionResult.class, URL::openConnection);
    }

    public DescribeQosResponse describeQos(DescribeQosRequest req) throws TencentCloudSDKException {
        return internalRequest(req, "DescribeQos", DescribeQosResponse.class, URL::openConnection);
    }

    /**
     * Sent over the given network when there is one, otherwise over the default route.
     */
    public QosResponse getQosConfig(DeviceTemplate req, Network network) throws TencentCloudSDKException {
        if (network == null) {
            return internalRequest(req, "GetQosConfig", QosResponse.class, URL::openConnection);
        }
        // network::openConnection binds the connection to that Network, so the request can go out
        // over the cellular link even while another network is the default.
        return internalRequest(req, "GetQosConfig", QosResponse.class, network::openConnection);
    }

    public GetNodeResponse getNode(GetNodeRequest req) throws TencentCloudSDKException {
        return internalRequest(req, "GetNode", GetNodeResponse.class, URL::openConnection);
    }

    /**
     * The reply has no model of its own, so it comes back as JSON.
     */
    public JsonObject speedTest(SpeedTestRequest req) throws TencentCloudSDKException {
        return internalRequest(req, "SpeedTest", JsonObject.class, URL::openConnection);
    }
}
