/*
 * Lets the user change the account password. onCreate inflates the layout, wires back, save and
 * three show/hide toggles, then sets the view; save checks the inputs locally and either posts a
 * failure message or calls modifyPassword. modifyPassword sends the old and new passwords through
 * AccountManager, and its callback posts a message to mHandler, which toasts the outcome and, on
 * success, sets the result code and closes the screen.
 */
package com.belsanex.ganga.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.AccountManager;
import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.SdkHelper;
import com.belsanex.ganga.blockgame.sdk.SdkUserInfo;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;

/**
 * 功能描述：用户中心修改密码界面
 */
public class ChangePasswordActivity extends Activity {

    EditText oldPasswdInput;
    EditText newPasswdInput;
    EditText confirmedPasswdInput;
    /**
     * Each flag records whether the matching field is in its revealed input type; all start false,
     * so the first tap on a toggle switches to 145.
     */
    boolean showOldPwdFlag = false;
    boolean showNewPwdFlag = false;
    boolean showConfirmedPwdFlag = false;
    /**
     * Public because it doubles as the activity result code, so a caller that started this screen
     * for a result receives 1 on success.
     */
    public final static int CHANGE_PWD_SUCCESS = 1;

    final void sendMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success ends the screen; the failure and network cases only toast and leave the
                // inputs for another try.
                case CHANGE_PWD_SUCCESS:
                    Toast.makeText(ChangePasswordActivity.this, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_change_psw_success"),
                            Toast.LENGTH_LONG).show();
                    setResult(CHANGE_PWD_SUCCESS);
                    finish();
                    break;
                case CHANGE_PWD_FAIL:
                    // An empty message, such as an empty server reply, falls back to the fixed
                    // failure text.
                    String errMsg = String.valueOf(msg.obj);
                    if (errMsg == null || errMsg.isEmpty()) {
                        errMsg = "修改密码失败";
                    }
                    Toast.makeText(ChangePasswordActivity.this, errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(ChangePasswordActivity.this, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_network_error"),
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    protected int getResourceId(String name) {
        return ResourceUtil.getIdByName(this, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached to the inflated view before it becomes the content view; the
        // field references are set before any click can fire, because clicks need the view shown.
        final View view = View.inflate(this, ResourceUtil.getLayoutByName(this, "belsanex_change_password"),
                null);
        view.findViewById(getResourceId("btn_back")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        view.findViewById(getResourceId("btn_save_password")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String oldPassword = oldPasswdInput.getText().toString();
                String newPassword = newPasswdInput.getText().toString();
                String newPasswordConfirm = confirmedPasswdInput.getText().toString();
                // Checks run in order and the first failure wins, e.g. an empty old password
                // reports sf_passwd_error even when the two new entries also differ.
                if (oldPassword.isEmpty()) {
                    // 旧密码不能为空
                    sendMessage(CHANGE_PWD_FAIL, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_passwd_error"));
                } else if (!SdkHelper.isValidPassword(newPassword)
                        || !SdkHelper.isValidPassword(newPasswordConfirm)) {
                    // 新密码和确认密码必须为有效密码
                    sendMessage(CHANGE_PWD_FAIL, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_passwd_error"));
                } else if (!newPasswordConfirm.equals(newPassword)) {
                    // 二次输入的新密码必须一致
                    sendMessage(CHANGE_PWD_FAIL, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_change_psw_error"));
                } else if (oldPassword.equals(newPassword)) {
                    // 新旧密码不能一样
                    sendMessage(CHANGE_PWD_FAIL, ResourceUtil.getStringByName(ChangePasswordActivity.this, "sf_same_psw_error"));
                } else {
                    // Reached only when the old password is non-empty, both new entries pass
                    // isValidPassword, they match, and they differ from the old password.
                    ChangePasswordActivity.this.modifyPassword();
                }
            }
        });
        oldPasswdInput = (EditText) view.findViewById(getResourceId("old_password_input"));
        newPasswdInput = (EditText) view.findViewById(getResourceId("new_password_input"));
        confirmedPasswdInput = (EditText) view.findViewById(getResourceId("confirmed_password_input"));

        view.findViewById(getResourceId("clear_old_password")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each tap flips the flag and swaps between input types 145 and 129; the other two
                // toggles below work the same way on their own field and flag.
                if (!showOldPwdFlag) {
                    showOldPwdFlag = true;
                    oldPasswdInput.setInputType(145);
                } else {
                    showOldPwdFlag = false;
                    oldPasswdInput.setInputType(129);
                }
            }
        });

        view.findViewById(getResourceId("clear_new_password")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!showNewPwdFlag) {
                    showNewPwdFlag = true;
                    newPasswdInput.setInputType(145);
                } else {
                    showNewPwdFlag = false;
                    newPasswdInput.setInputType(129);
                }
            }
        });

        view.findViewById(getResourceId("clear_confirmed_password")).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!showConfirmedPwdFlag) {
                    showConfirmedPwdFlag = true;
                    confirmedPasswdInput.setInputType(145);
                } else {
                    showConfirmedPwdFlag = false;
                    confirmedPasswdInput.setInputType(129);
                }
            }
        });

        // Set last, after every listener and field reference is in place.
        setContentView(view);
    }

    /**
     * Rereads the fields at call time and sends the old and new passwords to changePassword. Code 0
     * means success, 10 means a network error, and anything else fails with the server's content
     * as the message.
     */
    final void modifyPassword() {
        // Fields are read again here rather than passed from the click handler; the confirm field
        // is not sent, since save already required it to match.
        String oldPassword = oldPasswdInput.getText().toString();
        final String newPassword = newPasswdInput.getText().toString();
        AccountManager.getInstance().changePassword(this, oldPassword, newPassword, new YJInfoListener() {
            @Override
            public void onCallBack(int resultCode, String content) {
                if (resultCode == 0) {
                    // The new password is stored in SdkUserInfo before the success message is
                    // posted, so it is set by the time the screen closes.
                    SdkUserInfo.setPassword(newPassword);
                    sendMessage(CHANGE_PWD_SUCCESS, content);
                } else if (resultCode == YJResultData.NETWORK_ERROR) {
                    // The unqualified NETWORK_ERROR here is this activity's code 6, distinct from
                    // the YJResultData value tested above.
                    sendMessage(NETWORK_ERROR, "");
                } else {
                    sendMessage(CHANGE_PWD_FAIL, content);
                }
            }
        });
    }

    /**
     * Private message codes for mHandler, kept distinct from CHANGE_PWD_SUCCESS (1).
     */
    private static final int CHANGE_PWD_FAIL = 2;
    private static final int NETWORK_ERROR = 6;
}
