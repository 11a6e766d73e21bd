/*
 * Shows whether the logged-in account has a phone bound and lets the user bind or unbind one.
 * onCreate wires the back and bind buttons and calls getBindInfo, whose server reply is parsed
 * into bindState and boundPhone and then posted to mHandler, which updates the text and button on
 * the main thread. The bind button reads the same two fields to pick the bind or unbind dialog,
 * and dismissing either dialog calls getBindInfo again so the screen follows the server state.
 */
package com.belsanex.ganga.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.AccountManager;
import com.belsanex.ganga.blockgame.sdk.BindInfoCallback;
import com.belsanex.ganga.blockgame.sdk.BindPhoneDialog;
import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.UnbindPhoneDialog;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：账号绑定手机界面
 */
public class AccountBindingActivity extends Activity {

    /**
     * Set to this in onCreate and used as the context for string and drawable lookups inside
     * mHandler.
     */
    Activity activity;
    /**
     * Each instance's own views, set in onCreate from its layout.
     */
    TextView bindPhoneText;
    Button bindPhoneButton;
    String boundPhone = "";
    /**
     * Both fields are written only by the getBindInfo callback; bindState starts at 0, so the
     * account counts as unbound until a reply arrives. Bit value 4 marks a bound phone: state 5
     * (binary 101) has it, state 3 (binary 011) does not.
     */
    int bindState;

    /**
     * Wraps a code and text in a Message for mHandler, so callback results are applied to views on
     * the thread that created the handler, which is the main thread for an activity field.
     */
    final void sendMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BIND_INFO_SUCCESS:
                    if ((bindState & 4) != 0) {     //4为绑定手机状态
                        // 绑定状态
                        bindPhoneText.setText(boundPhone);
                        bindPhoneButton.setText(ResourceUtil.getStringByName(activity, "sf_unbind"));
                        // The match ignores case, so a bound phone equal to the login name in any
                        // letter case greys out the button.
                        String currentAccount = SdkUserInfo.getUserName();
                        if (currentAccount.equalsIgnoreCase(boundPhone)) {
                            // 当前登录的手机和已绑定的手机相同，按钮置灰
                            bindPhoneButton.setBackgroundResource(ResourceUtil.getDrawableByName(activity, "btn_disable"));
                            bindPhoneButton.setEnabled(false);
                        }
                    } else {
                        // 未绑定状态
                        bindPhoneText.setText(ResourceUtil.getStringByName(activity, "sf_bind_state_unbind"));
                        bindPhoneButton.setText(ResourceUtil.getStringByName(activity, "sf_bind_phone_text"));
                    }
                    break;
                case GET_BIND_INFO_ERROR:
                    // The server content carried in msg.obj is not shown; this toast always uses
                    // fixed text.
                    Toast.makeText(getApplicationContext(), "获取绑定信息失败",
                            Toast.LENGTH_LONG).show();
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(getApplicationContext(),
                            ResourceUtil.getStringByName(getApplicationContext(), "sf_network_error"),
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    protected int getResourceId(String name) {
        return ResourceUtil.getIdByName(this, name);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutByName(this, "belsanex_account_binging"));
        this.activity = this;
        findViewById(getResourceId("btn_back")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        this.bindPhoneButton = (Button) findViewById(getResourceId("btn_phone_bind"));
        this.bindPhoneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Uses the last received bindState; before the first reply it is 0, so a tap opens
                // the bind dialog.
                if ((bindState & 4) != 0) {
                    // 已经绑定过手机，弹框确认解绑定
                    AccountBindingActivity.this.unbindPhone(boundPhone);
                } else {
                    // 未绑定，跳转绑定界面
                    AccountBindingActivity.this.bindPhone();
                }
            }
        });
        this.bindPhoneText = (TextView) findViewById(getResourceId("phone_text"));
        bindPhoneText.setHint(ResourceUtil.getStringByName(activity, "sf_bind_state_unbind"));
        bindPhoneText.setEnabled(false);

        // On a new instance bindState is still 0 here unless getBindInfo has already returned, so
        // the displayed state normally comes from mHandler after the request below.
        if ((bindState & 4) != 0) {     //4为绑定手机状态
            // 绑定状态
            bindPhoneText.setText(boundPhone);
            bindPhoneButton.setText(ResourceUtil.getStringByName(activity, "sf_unbind"));
        }

        getBindInfo();
    }

    public void getBindInfo() {

        final AccountManager accountManager = AccountManager.getInstance();
        // The current user name is sent as the phone parameter of the request.
        final String phone = SdkUserInfo.getUserName();
        YJInfoListener listener = new YJInfoListener() {
            @Override
            public void onCallBack(int resultCode, String content) {
                // On code 0 the JSON is parsed field by field; a parse error is only printed and
                // success is still posted, so fields parsed before the error keep new values and
                // the rest keep old ones, e.g. a reply of {"state":4} with no phone leaves
                // boundPhone unchanged.
                if (resultCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("state")) {
                            bindState = jsonObject.getInt("state");
                        }
                        if (jsonObject.has("phone")) {
                            boundPhone = jsonObject.getString("phone");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendMessage(GET_BIND_INFO_SUCCESS, "");
                } else if (resultCode == YJResultData.NETWORK_ERROR) {
                    sendMessage(NETWORK_ERROR, "网络错误");
                } else {
                    sendMessage(GET_BIND_INFO_ERROR, content);
                }
            }
        };
        RequestBody params = new RequestBody();
        params.setPhone(phone);
        RequestSender sender = new RequestSender();
        sender.sendWithData(this, 1, false, params, TypeCodes.TYPE_26, TypeCodes.TYPE_27, new BindInfoCallback(accountManager, listener));
    }

    final void unbindPhone(final String phone) {
        UnbindPhoneDialog dialog = new UnbindPhoneDialog(this, phone);
        dialog.setOwnerActivity(this);
        // Dismissal, whatever its cause, triggers a fresh getBindInfo request so the views follow
        // the server state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AccountBindingActivity.this.getBindInfo();
            }
        });
        dialog.show();
    }

    final void bindPhone() {
        BindPhoneDialog dialog = new BindPhoneDialog(this);
        dialog.setOwnerActivity(this);
        // Same refresh on dismissal as in unbindPhone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AccountBindingActivity.this.getBindInfo();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Message codes handled by mHandler; they only need to differ from each other.
     */
    private static final int GET_BIND_INFO_SUCCESS = 0;
    private static final int GET_BIND_INFO_ERROR = 1;
    private static final int NETWORK_ERROR = 2;
}
