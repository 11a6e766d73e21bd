/*
 * Packs BaseMessage objects into one encoded request, queues it as an HttpRequest, and receives
 * progress through onStatusChanged. sendRequest stores the callback, the expected response type
 * and the raw flag in fields that onStatusChanged reads later. The reply is read from the buffer
 * handed to HttpRequest, so a second sendRequest on the same instance overwrites that state. A
 * failure reports false, with notes networkerror for cancelled, errored or stopped transfers and
 * empty notes otherwise.
 */
package com.belsanex.ganga.blockgame.sdk;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.code.YJSDK;

import java.util.ArrayList;

import org.apache.http.ProtocolException;

/** 发送数据请求 */
public final class NetworkRequestTask implements TaskStatusListener {

	/** 发送数据，rawResponse为true时不进行解析 */
	public void sendRequest(Context context, boolean rawResponse, ArrayList<BaseMessage> messages, int request, int response, ResponseCallback callback) {
	    this.rawResponse = rawResponse;
        // These five request types run without the loading dialog. Every other type shows it, and
        // onStatusChanged dismisses it.
        if (request != TypeCodes.TYPE_71 &&
            request != TypeCodes.TYPE_61 &&
            request != TypeCodes.TYPE_73 &&
            request != TypeCodes.TYPE_75 &&
            request != TypeCodes.TYPE_79) {
	        ResourceUtil.getString(context, "sf_yijie_user_waiting");
	        SdkHelper.showLoadingDialog(context);
	    }
        try {
            this.callback = callback;
            this.requestType = response;
            PacketBuilder builder = new PacketBuilder();
            for (BaseMessage msg : messages) {
                builder.addPacket(msg);
            }

            // The header is built from the length of the packets before YJEncode, and it is
            // written ahead of the encoded packets.
            byte[] packets = builder.encodePackets();
            byte[] encodedHeader = builder.encodeHeader(packets.length);
            byte[] encodedPackets = YJSDK.YJEncode(packets);

            ByteStream sendLoadStream = new ByteStream();
            sendLoadStream.write(encodedHeader);
            sendLoadStream.write(encodedPackets);

            HttpRequest task = new HttpRequest(PayServerConfig.serviceUrl, buffer, this, SdkHelper.getHandler());
            task.addParam(HttpRequest.PARAM_DATA, sendLoadStream.toByteArray());
            // A non-null result from the queue means the task was accepted and the reply will
            // arrive through onStatusChanged. A null result or an exception falls through to an
            // immediate failure.
            if (requestQueue.add(task, true) != null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.response(false, null, "");
	}

	@Override
	public void onStatusChanged(TaskStatus status) {
		
		// The dialog is dismissed on every status change, including Started.
		SdkHelper.dismissLoadingDialog();
		Logger.debug("SFCommonHttpRequest status:" + status);
		// 判断回调是否有效
		if (callback == null) {
			Log.e("yijie", "onDownloadTaskStatusChanged listener == null");
			return;
		}

		if (status == TaskStatus.Started) {
		} else if (
	    status == TaskStatus.Canceled ||
		status == TaskStatus.Error ||
		status == TaskStatus.Stopped) {
            callback.response(false, null, "networkerror");
		} else if (status == TaskStatus.Finished) {
            // In raw mode the whole buffer is handed over unparsed.
            if (rawResponse) {
                byte[] data = buffer.toByteArray();
                ResponseData responseData = new ResponseData(data);
                callback.response(true, responseData, "");
            } else {
                ProtocolParser protocolParser = new ProtocolParser();
                // Only the expected response type is registered, and only that type is looked up
                // in the decoded bundle.
                PacketFactory packetFactory = new PacketFactory(requestType);
                protocolParser.register(requestType, packetFactory);
                try {
                    DecodedBundle decodedBundle = protocolParser.parse(buffer.toByteArray());
                    if (decodedBundle != null) {
                        DataPacket dataPacket = (DataPacket) decodedBundle.get(requestType);
                        if (dataPacket != null) {

                            if (dataPacket.payload != null) {
                                ResponseData responseData = new ResponseData(dataPacket.payload.getBytes());
                                callback.response(true, responseData, "");
                                return;
                            }
                        }
                    }
                } catch (ProtocolException e) {
                    e.printStackTrace();
                }
                // A parse error, a missing packet or a null payload each report false with empty
                // notes, which callbacks treat as a server failure rather than a network error.
                callback.response(false, null, "");
            }
		}
	}

	private boolean rawResponse = false;
	private int requestType;
	private ResponseCallback callback;
	private RequestQueue requestQueue = new RequestQueue();
	private ByteStream buffer = new ByteStream();
}
