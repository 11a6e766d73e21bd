/*
 * Receives the outcome of the QQ authorization started by QQLoginActivity and turns it into a
 * server login request. onComplete treats a null or empty JSON response as failure. Otherwise it
 * reads the access token, expiry and openid and stores them on the activity's Tencent object. It
 * then finishes the activity and sends the app id, openid and token to the server, with
 * QQUserInfoCallback handling the reply. onError and onCancel report failure to the login listener
 * and finish the activity.
 */
package com.belsanex.ganga.blockgame.sdk;

import com.belsanex.ganga.usercenter.thirdlogin.QQLoginActivity;
import com.belsanex.ganga.usercenter.thirdlogin.ThirdLoginInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQLoginListener implements IUiListener {
    private QQLoginActivity activity;

    private QQLoginListener(QQLoginActivity paramQQLoginActivity) {
        this.activity = paramQQLoginActivity;
    }

    /**
     * The byte argument is ignored and only gives the public constructor its own signature.
     */
    public QQLoginListener(QQLoginActivity paramQQLoginActivity, byte ignored) {
        this(paramQQLoginActivity);
    }

    @Override
    public final void onComplete(Object response) {
        Logger.debug("QQLoginActivity: callback onComplete");
        String str = "登录失败";
        if (response == null) {
            UserCenterManager.getInstance().getLoginListener().loginFail(str);
        } else {
            JSONObject json = (JSONObject) response;
            // An empty object such as {} is reported as failure without finishing the activity.
            if ((json != null) && (json.length() == 0)) {
                UserCenterManager.getInstance().getLoginListener().loginFail(str);
            } else {
                try {
                    // The response is reparsed from its string form. getString throws
                    // JSONException if any of the three keys is missing, which skips finishing the
                    // activity and the request.
                    JSONObject result = new JSONObject(String.valueOf(response));
                    Logger.debug(
                            "QQLoginActivity: callback onComplete:" + result.toString());
                    String accessToken = result.getString("access_token");
                    String expiresIn = result.getString("expires_in");
                    String openId = result.getString("openid");
                    // The tokens are stored only when all three values are non-empty, but the
                    // activity is finished and the request is sent either way.
                    if ((!accessToken.isEmpty()) && (!expiresIn.isEmpty())
                            && (!openId.isEmpty())) {
                        this.activity.mTencent.setAccessToken(accessToken, expiresIn);
                        this.activity.mTencent.setOpenId(openId);
                    }
                    this.activity.finish();
                    QQLoginHelper localQQLoginHelper = new QQLoginHelper();
                    // The request carries the app id, openid and access token in that write order.
                    RequestBody params = new RequestBody();
                    params.writeString(ThirdLoginInfo.qqAppId);
                    params.writeString(openId);
                    params.writeString(accessToken);
                    // SdkHelper's context is used here because the activity was finished just
                    // above.
                    new RequestSender().sendWithData(SdkHelper.getContext(), 1,
                            true, params, ProtocolConstants.QQ_LOGIN_REQUEST,
                            ProtocolConstants.QQ_LOGIN_RESPONSE,
                            new QQUserInfoCallback(localQQLoginHelper));
                } catch (JSONException localJSONException) {
                    localJSONException.printStackTrace();
                }
            }
        }
    }

    /**
     * QQ登录出错后回调
     * @param paramUiError
     */
    @Override
    public final void onError(UiError paramUiError) {
        Logger.debug("QQLoginActivity: callback onError:" + paramUiError.errorDetail);
        String str = paramUiError.errorDetail;
        UserCenterManager.getInstance().getLoginListener().loginFail(str);
        this.activity.finish();
    }

    /**
     * QQ登录取消后回调
     */
    @Override
    public final void onCancel() {
        Logger.debug("QQLoginActivity: callback onCancel:");
        // Cancellation is reported as a failure with the literal text cancel.
        UserCenterManager.getInstance().getLoginListener().loginFail("cancel");
        this.activity.finish();
    }
}
