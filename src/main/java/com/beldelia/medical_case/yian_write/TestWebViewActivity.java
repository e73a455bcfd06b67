/*
 * Test screen with four buttons. One opens WebActivity, one logs the mobile operator and
 * cell-tower data, and two download a file by a fixed id and show it in the image view. Clicks are
 * routed by view id in onClick. Downloads go through xUtils, which saves the response to a file
 * made by ImageFileUtil and hands that File to Glide on success. Cell data is read from
 * TelephonyManager and is only written to the log.
 */
package com.beldelia.medical_case.yian_write;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.activity.BaseActivity;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.ImageFileUtil;
import unnamed.LogUtil2;

public class TestWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView testImage;
    private Button htmlButton;
    private Button jizhanButton;
    private Button glidePicButton;
    private Button glideVedioButton;

    /**
     * Fixed ids sent as the fileid parameter: the picture button uses the first, the video button
     * the second.
     */
    String picFileId = "2aa3f8e3dc164ac88d4f870af5db109a";
    String vedioFileId = "caa4c4b610334d63a84a079d8d1c7457";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_web);
        initViews();
    }

    private void initViews() {
        htmlButton = (Button) findViewById(R.id.test_html);
        jizhanButton = (Button) findViewById(R.id.test_jizhan);
        glidePicButton = (Button) findViewById(R.id.test_glide_pic);
        glideVedioButton = (Button) findViewById(R.id.test_glide_vedio);
        testImage = (ImageView) findViewById(R.id.iv_test);

        htmlButton.setOnClickListener(this);
        jizhanButton.setOnClickListener(this);
        glidePicButton.setOnClickListener(this);
        glideVedioButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four buttons fall through to default and do nothing.
        switch (v.getId()) {

            case R.id.test_html:
                Intent webIntent = new Intent(this, WebActivity.class);
                startActivity(webIntent);
                break;

            case R.id.test_jizhan:
                printCellInfo();
                break;

            case R.id.test_glide_pic:
                downloadFile(picFileId);
                break;

            case R.id.test_glide_vedio:
                downloadFile(vedioFileId);
                break;

            default:
                break;
        }
    }

    private void downloadFile(String id) {

        // The file id is sent as a GET parameter to AppConfig.URL_UP_FILE.
        RequestParams params = new RequestParams(AppConfig.URL_UP_FILE);
        params.addParameter("fileid", id);
        File file = ImageFileUtil.createImageFile(context, id);
        String filePath = file.getAbsolutePath();
        // setSaveFilePath makes xUtils write the response body to this path and pass the resulting
        // File to onSuccess.
        params.setSaveFilePath(filePath);
        LogUtil2.log("请求路径" + params.getUri());

        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil2.log("下载成功");
                LogUtil2.log("下载成功,文件路径=" + result);
                // context is inherited from BaseActivity and cast to Activity, so Glide ties the
                // load to this activity's lifecycle.
                Glide.with((Activity) context).load(result).into(testImage);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, and testImage keeps whatever it showed before.
                LogUtil2.log("文件下载onError" + ex.getMessage());
            }

            // Cancel and finish need no cleanup here.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void printCellInfo() {
        TelephonyManager mTelNet = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the MCC digits followed by the MNC digits. A value of three
        // characters or fewer cannot be split, so the method returns after logging it.
        String operator = mTelNet.getNetworkOperator();
        LogUtil2.log("包含信息：operator==" + operator);
        if (operator == null || operator.length() <= 3) {
            return;
        }
        // 读取当前网络的MCC和MNC
        int mcc = Integer.parseInt(operator.substring(0, 3)); // 获取移动国家代码
        // Example: operator "12345" gives mcc 123 and mnc 45; Integer.parseInt throws if either
        // part is not numeric.
        int mnc = Integer.parseInt(operator.substring(3)); // 获取移动网络号码

        // Cell data needs either fine or coarse location permission. Without either, only the
        // operator line is logged, and no permission is requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 读取基站信息
            CellLocation cellLocation = mTelNet.getCellLocation();
            // For CDMA, the network id and base station id are logged in the LAC and CID slots;
            // GSM logs its own LAC and CID. Other location types log nothing.
            if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                LogUtil2.log(" 基站信息：   移动国家代码MCC = " + mcc + "\t 移动网络号码MNC = " + mnc + "\t 位置区域码LAC = " + location.getNetworkId() + "\t 基站编号CID = " + location.getBaseStationId());
            } else if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) cellLocation;
                LogUtil2.log(" 基站信息：   移动国家代码MCC = " + mcc + "\t 移动网络号码MNC = " + mnc + "\t 位置区域码LAC = " + location.getLac() + "\t 基站编号CID = " + location.getCid());
            }

            List<NeighboringCellInfo> infoLists = mTelNet.getNeighboringCellInfo();
            // The text starts with the neighbour count, followed by one line per neighbouring
            // cell.
            StringBuffer sb = new StringBuffer("总数 : " + infoLists.size() + "\n");
            // Signal strength is converted from the reported RSSI value with -113 + 2 × rssi. For
            // example, rssi 20 gives -73.
            for (NeighboringCellInfo info : infoLists) {// 获取邻区基站信息
                sb.append(" LAC : " + info.getLac());
                // 取出当前邻区的CID
                sb.append(" CID : " + info.getCid());

                // 获取邻区基站信号强度
                sb.append(" BSSS : " + (-113 + 2 * info.getRssi()) + "\n");
            }

            LogUtil2.log(" 获取邻区基站信息:" + sb.toString());

        }
    }
}
