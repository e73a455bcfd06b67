/*
 * Bound service that fetches the current user's notice list over HTTP and repeats the fetch once
 * an hour through a Handler message. A client binds, takes the instance from LocalBinder,
 * registers a NoticeListener and calls stopPolling, which cancels any queued fetch and fetches at
 * once unless a request is already in flight. Each response, success or error, queues the next
 * fetch unless the unbound flag is set; onUnbind and onDestroy set it and clear the queue.
 * Non-empty results are saved through UserHelper and reported to the listener.
 */
package com.beldelia.medical_case.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.beldelia.medical_case.db.UserHelper;
import com.beldelia.medical_case.entity.NoticeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.HttpUtil;
import unnamed.LogUtil2;
import unnamed.StringUtil;

/**
 * 轮询服务
 */
public class PollingService extends Service {
    public static final String ACTION = "com.beldelia.medical_case.service.PollingService";
    private static final int MSG_SUCCESS = 1001;
    private static final int MSG_CIRCLE = 1002;
    /**
     * True from the moment a post is sent until either callback runs; stopPolling checks it so two
     * requests are not in flight together.
     */
    private boolean requesting;
    /**
     * True once the last client unbinds or the service is destroyed; stopPolling clears it.
     */
    private boolean unbound;

    public interface NoticeListener{
        void onNoticesUpdated(boolean newNotices);
    }

    public NoticeListener listener;

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public PollingService() {

    }
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil2.logTagged("Service", "onBind");
        // getService returns this instance, so a client in the same process can call setListener
        // and stopPolling on it directly.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder{
        public PollingService getService() {
            return PollingService.this;
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service does nothing; polling runs only once a bound client calls
        // stopPolling, and the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    public void stopPolling(){
        // Clearing the flag first lets the callbacks of the fetch below queue the next one.
        unbound = false;
        if(handler != null && handler.hasMessages(MSG_CIRCLE)){
            handler.removeMessages(MSG_CIRCLE);
        }
        if(!requesting){
            fetchNotices();
        }
    }

    /**
     * Created when the service object is built, so its messages run on the main looper; only
     * MSG_CIRCLE starts a fetch.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_CIRCLE:
                    fetchNotices();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Needs AppConfig.currentUser to be set. Success and error both schedule the next fetch
     * 3600000 ms (one hour) later, unless the last client has unbound, so a failure does not end polling.
     */
    private void fetchNotices(){
        requesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.currentUser.getId());
        HttpUtil.getInstance().post(AppConfig.buildSignedUrl(AppConfig.URL_NOTIFICATION_LIST), params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                requesting = false;
                parseNotices(response);
                // The flag is read when the reply arrives, so unbinding during a request stops the
                // chain.
                if(!unbound){
                    Message msg = handler.obtainMessage(MSG_CIRCLE);
                    handler.sendMessageDelayed(msg, 3600000);
                }
            }

            @Override
            public void onError(String errMsg) {
                requesting = false;
                if(!unbound){
                    Message msg = handler.obtainMessage(MSG_CIRCLE);
                    handler.sendMessageDelayed(msg, 3600000);
                }
            }
        });
    }

    private void parseNotices(String response) {
        String code, message, data = "";
        try {
            JSONObject object = new JSONObject(response);
            code = object.getString("code");
            message = object.getString("message");

            data = object.getString("data");
        } catch (JSONException e) {

        }

        // A JSONException on any field leaves data empty, so a malformed reply is ignored.
        if (!StringUtil.isBlank(data)) {
            List<NoticeEntity> notices = (List<NoticeEntity>) ConvertUtils.parseJsonArray(data, NoticeEntity.class);
            // Notices are saved only when a listener is registered and the list has at least one
            // entry; an empty list is neither saved nor reported.
            if(listener != null && notices != null && notices.size() > 0){
                UserHelper.getInstance().saveNoticeList(notices);
                listener.onNoticesUpdated(true);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil2.logTagged("Service", "onUnbind");
        unbound = true;
        if(handler != null && handler.hasMessages(MSG_CIRCLE)){
            handler.removeMessages(MSG_CIRCLE);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbound = true;
        handler.removeCallbacksAndMessages(null);

        LogUtil2.log("Service:onDestroy");
    }
}
