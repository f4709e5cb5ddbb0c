/*
 * Converts an incoming launch Intent into a push event, hands it on and then closes itself. The
 * JSON in the "extension" query parameter of the Intent's data URI is parsed with Gson into a
 * PushBean.Extension and wrapped in a new PushBean. That PushBean goes to
 * HandlePushHelper.handlePush together with a weak reference to this activity. The Intent from
 * initViews and any later Intent from onNewIntent both take this same path.
 */
package com.drabetro.jstt.push.notifyTransmission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.chengning.common.base.BaseFragmentActivity;
import com.drabetro.jstt.R;
import com.drabetro.jstt.push.HandlePushHelper;
import com.drabetro.jstt.push.PushBean;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

//收到oppo消息缓存页面
public class ReceiveOppoMessageActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_hw_message);
    }

    @Override
    public void initViews() {
        getPushData(getIntent());
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void installListeners() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPushData(intent);
    }

    private void getPushData(Intent intent) {
        // The payload is read from the data URI's query string, not from Intent extras.
        String extension = intent.getData().getQueryParameter("extension");
        PushBean.Extension extensionBean = new Gson().fromJson(extension, PushBean.Extension.class);
        PushBean pushBean = new PushBean();
        pushBean.setExtension(extensionBean);
        HandlePushHelper.handlePush(pushBean, new WeakReference<>(this));
        // Finishing right after the hand-off keeps this activity out of the back stack; the weak
        // reference lets it be collected afterwards.
        finish();
    }

    @Override
    public Activity getActivity() {
        return ReceiveOppoMessageActivity.this;
    }


    @Override
    public void processHandlerMessage(Message msg) {

    }

}
