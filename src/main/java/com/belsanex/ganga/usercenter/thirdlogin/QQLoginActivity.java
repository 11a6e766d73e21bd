/*
 * Starts the QQ login as soon as the activity is created, using the app id from ThirdLoginInfo and
 * the scope "all". The QQ library answers through onActivityResult, so that result must go to
 * Tencent.onActivityResultData with the same listener.
 */
package com.belsanex.ganga.usercenter.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsanex.ganga.blockgame.sdk.QQLoginListener;
import com.tencent.tauth.Tencent;

/**
 * Runs the QQ authorization; QQLoginListener takes its answer on to the SDK server and finishes
 * this activity.
 */
public class QQLoginActivity extends Activity {
    public Tencent mTencent;
    private QQLoginListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ThirdLoginInfo.qqAppId starts as "" and is filled only by parseLoginParams, so it must
        // be parsed before this activity starts.
        mTencent = Tencent.createInstance(ThirdLoginInfo.qqAppId, getApplicationContext());
        listener = new QQLoginListener(this, (byte) 0);
        mTencent.login(this, "all", listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
