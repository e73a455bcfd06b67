/*
 * Base activity that registers itself with AppManager, attaches an optional presenter, and
 * supplies progress dialogs, toasts, a permission helper and a POST pipeline for its subclasses.
 * postRequest or postWithProgress shows the dialog and calls sendPost, which logs the parameters
 * with the token masked, posts them with xUtils and parses the JSON reply into code, message and
 * data. Success and error outcomes become a Message for handler, which hides the dialog and calls
 * the hook matching the caller's type (onSignSuccess, onDataReceived or onInfoReceived), or
 * onRequestFailed on failure. Subclasses override only the hooks for the types they send.
 */
package com.beldelia.medical_case.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.base.BaseContract;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

import unnamed.AppManager;
import unnamed.LogUtil2;
import unnamed.MedicalCollectionHelper;
import unnamed.NetworkUtils2;
import unnamed.PermissionUtil;

public class BaseActivity<T extends BaseContract.BasePresenter> extends FragmentActivity implements BaseContract.BaseView {
    /**
     * Static, so one Toast is reused by showMessage across every activity instance.
     */
    private static Toast toast;
    public Context context;
    private ProgressDialog progressDialog;

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created on the main thread without a Looper argument, so every callback below runs on the UI
     * thread. Types 0, 1 and 2 are chosen by the caller, and 100 and 200 come from server codes.
     * Any other value, including the 404 used for failures, ends in onRequestFailed. A caller
     * passing 100 or 200 to sendPost would be routed as those server codes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int type = data.getInt("type");
            dismissProgress();
            Object obj;
            switch (type) {
                case 0:
                    onSignSuccess();
                    break;
                case 1:
                    obj = msg.obj;
                    // obj holds the server's data field as a string, set only on the code "1" path
                    // of sendPost.
                    onDataReceived((String) obj);
                    break;
                case 2:
                    obj = msg.obj;
                    onInfoReceived((String) obj);
                    break;
                case 200:
                    obj = msg.obj;
                    MedicalCollectionHelper.getInstance().notifyString((String) obj);
                    break;
                case 100:
                    Toast.makeText(BaseActivity.this, (String) msg.getData().get("msg"), Toast.LENGTH_SHORT).show();
                    // Server code 100 shows the server's message and opens LoginActivity; this
                    // activity is not finished and no hook is called.
                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    break;
                default:
                    // Type 404 comes from a transport error or any server code other than 1, 100
                    // and 200, so the toast shows either a fixed network message or the server's
                    // own message.
                    onRequestFailed();
                    Toast.makeText(BaseActivity.this, (String) msg.getData().get("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 上一个参数为0的请求成功调用：例如签到成功
     */
    protected void onSignSuccess() {
    }

    /**
     * 上一个参数为1的请求成功调用，例如list
     *
     * @param msg 请求结果中关键的数据部分
     */
    protected void onDataReceived(String msg) {
    }

    /**
     * 上一个参数为2的请求成功调用，例如Info
     *
     * @param msg 请求结果中关键的数据部分
     */
    protected void onInfoReceived(String msg) {
    }

    /**
     * Empty by default; subclasses override it to react to a 404 failure.
     */
    protected void onRequestFailed() {
    }

    //------------------------------------------------------------

    // BasePresenter接口下不同的View的强转
    protected T presenter;
    public Activity activity;

    // 用于一种特定的网络请求：
    protected void postWithProgress(Activity activity, final int type, RequestParams requestParams, String msg) {
        // Unlike postRequest, no connectivity check is made; the request is sent even when
        // offline, and any transport failure arrives through onError.
        showProgress(activity, msg);
        sendPost(type, requestParams);
    }

    protected void postRequest(Activity activity, final int type, RequestParams requestParams) {
        showProgress(activity, "请稍候···");
        // When offline the dialog is closed and a toast is shown; no request is sent and no hook
        // is called, so subclasses get no failure callback.
        if (NetworkUtils2.isNetworkConnected(activity)) {
            sendPost(type, requestParams);
        } else {
            dismissProgress();
            Toast.makeText(activity, getString(R.string.NetWorknotConnect), Toast.LENGTH_SHORT).show();
        }
    }

    protected void sendPost(final int type, RequestParams requestParams) {
        requestParams.setConnectTimeout(20000);
        String params = "";
        // Builds a log line from the string parameters only, with no separator between pairs: uid
        // and token give "key=uid，value=…key=token，value=***".
        List<KeyValue> list = (List<KeyValue>) requestParams.getStringParams();
        for (KeyValue keyValue : list) {
            params += "key=" + keyValue.key;
            // token 不写入日志
            params += "，value=" + ("token".equals(keyValue.key) ? "***" : keyValue.value);
        }
        Log.i("requestPost ", "请求地址：：" + requestParams.getUri() + "。请求参数：：" + params);
        LogUtil2.log("请求地址：：" + requestParams.getUri() + "。请求参数：：" + params);
        // Several callbacks below dismiss the dialog as well; dismissProgress checks isShowing, so
        // the repeated calls after handler has run do nothing.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissProgress();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil2.log("onError=" + ex.getMessage());
                Message msg = new Message();
                Bundle b = new Bundle();
                // Transport errors always become type 404 with a fixed retry message, whatever the
                // caller's type was.
                b.putInt("type", 404);
                b.putString("msg", "网络状态不稳定，请稍候再试!");
                msg.setData(b);
                handler.sendMessage(msg);
                dismissProgress();
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil2.log("onSuccess=" + response);
                // Fields default to empty strings and are filled in order, so a parse failure
                // keeps whatever was read: a reply with code "1" and a message but no data key
                // throws at getString("data") and still reaches the success branch with an empty
                // data string.
                String code = "";
                String message = "";
                String result = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    result = jsonObject.getString("data");
                    Log.d(TAG, result);
                } catch (JSONException e) {
                    LogUtil2.logError(TAG, e.getMessage());
                }
                // Code "1" is success: the caller's type is forwarded with the data string as
                // msg.obj.
                if ("1".equals(code)) {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putInt("type", type);
                    msg.setData(b);
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else if ("100".equals(code)) {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putInt("type", 100);
                    b.putString("msg", message);
                    msg.setData(b);
                    handler.sendMessage(msg);
                } else if ("200".equals(code)) {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putInt("type", 200);
                    b.putString("msg", message);
                    msg.setData(b);
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putInt("type", 404);
                    b.putString("msg", message);
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //------------------------------------------------------------
    // 生命周期方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so each activity is listed from onCreate until
        // onDestroy.
        AppManager.getInstance().addActivity(this);
        activity = this;
        context = activity;
        attachPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a still-showing dialog here avoids Android's leaked-window error when the
        // activity is destroyed during a request.
        dismissProgress();
        if (null != presenter) {
            presenter.detachView();
        }

        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the window's other flags are
            // kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     *
     * @param msg 提示内容
     */
    public void showMessage(String msg) {
        // The Toast is static and shared by all activities. It is built once with the application
        // context, and afterwards only its text changes, so rapid messages replace each
        // other instead of queuing.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }


    public void showProgress(Activity context, String msg) {
        // No dialog is created for a finishing activity, since showing a window for it can fail.
        if (context.isFinishing())
            return;

        // A dialog is built only when none is showing; if one is already up, the new msg is
        // ignored and the old text stays.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (null != progressDialog) {
            // Does nothing when no dialog was created or it is already hidden, so repeated calls
            // have no effect.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /*
     * 申请权限
     * @param permissions 权限列表
     * @param requestCode 请求码
     * @return boolean 返回是否发起了申请（SDK 23 以下不需要申请）
     */
    public boolean requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so nothing is requested and false
        // is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else {
            PermissionUtil.requestPermissions(this, permissions, requestCode);
            return true;
        }
    }

    private void attachPresenter() {
        if (null != presenter)
            presenter.attachView(this);
    }
}
