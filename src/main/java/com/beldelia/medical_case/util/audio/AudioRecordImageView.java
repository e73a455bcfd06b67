/*
 * A recording button that starts and stops an AudioRecorder on successive ACTION_DOWN taps. A
 * start first checks the RECORD_AUDIO permission, then starts the recorder and, after one second,
 * marks the view ready so the next tap takes the stop branch. The recorder's onRecordStart
 * callback posts a message to the handler, which starts a timer thread. The thread adds 0.1 s to
 * recordTime every 100 ms, posts volume updates, and posts a stop once maxRecordTime is passed.
 * Results go to AudioFinishRecorderListener, and start or error go to RecordStateListener. Most
 * flags are static, so every instance shares them.
 */
package com.beldelia.medical_case.util.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;

import org.xutils.common.util.LogUtil;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.AppConfig;
import unnamed.AudioRecorder;

/**
 * 简单录音ImageView
 */
public class AudioRecordImageView extends AppCompatImageView
        implements AudioRecorder.RecordListener {

    /**
     * Message codes handled by the handler callback set up in the constructor.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_STOP = 0x4;
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;

    /**
     * Display states. Only a change to STATE_NORMAL alters the image in setState.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private static final int DISTANCE_Y_CANCEL = 50;

    /**
     * Static fields, shared by every instance of this view. recordTime and timerRun are changed
     * only under the class lock in the timer and in resetState.
     */
    private static int recordState = 1;
    private static float recordTime = 0.0F;
    private static boolean isRecording = false;
    /**
     * Generation counter. resetState increments it, and a timer thread started for an earlier
     * recording sees the mismatch and exits at its next tick, so it cannot add to a new
     * recordTime.
     */
    private static int timerRun = 0;

    /**
     * Set when a start actually runs. The stop branch uses it to tell a real recording from a tap
     * that started nothing.
     */
    private static boolean longPressTriggered = false;//是否触发长按

    private static boolean recordFinished = false;
    /**
     * Cleared when a start begins and set again one second later by a helper thread, which blocks
     * a second start during that second.
     */
    private static boolean canRecord=true;//可否再次录音

    /**
     * Per-instance flag. It decides whether ACTION_DOWN takes the start branch or the stop branch.
     */
    private boolean recordReady;//录音初始化完成

    private final AudioRecorder recorder;
    private final Handler handler;
    private AudioFinishRecorderListener audioFinishListener;

    /**
     * In seconds. It is compared with recordTime, which grows by 0.1 per 100 ms tick.
     */
    private int maxRecordTime = 300;
    /**
     * The warning fires when fewer than this many whole seconds remain: with max 300 and
     * recordTime 290.5, (int) 9.5 is 9, which is below 10.
     */
    private final int warnThreshold = 10;//开启剩余提醒的临界值
    /**
     * Limits the warning to once per recording. resetState clears it.
     */
    boolean timeWarningShown;


    Context context;

    /**
     * Set by the caller. Both start paths need it true in addition to the runtime permission
     * check.
     */
    private boolean hasRecordPermission=true;


    public boolean getHasRecordPermission() {
        return hasRecordPermission;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPermission = hasRecordPromission;
    }

    public AudioRecordImageView(Context context) {
        this(context, null);
        LogUtil.d("初始化");
    }

    public AudioRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This view registers itself as the recorder's listener, so onRecordStart and
        // onRecordError are delivered here.
        recorder = AudioRecorder.getInstance(AppConfig.VOICE_ADDRESS);
        recorder.setListener(this);
        // The handler is bound to the constructing thread's looper, so messages posted from the
        // timer thread run there, where image changes are made.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUDIO_PREPARED:
                        setImageResource(R.drawable.icon_quick_record);
                        // isRecording must be true before the timer thread starts, or its while
                        // loop exits at once.
                        isRecording = true;
                        LogUtil.i("正在录音"+isRecording);
                        // 启动线程
                        new Thread(recordTimer).start();
                        break;
                    case MSG_VOICE_STOP:
                        // Posted by the timer once maxRecordTime is passed. It stops the recorder,
                        // delivers the file or an error, then resets.
                        recordFinished = true;
                        isRecording = false;
                        recordReady = false;
                        recorder.stopRecording();
                        // A null file path is treated as a recording error instead of a result.
                        if (recorder.getFilePath() == null) {
                            onRecordError();
                        } else if (audioFinishListener != null) {
                            // 通知activity，录音结束
                            audioFinishListener.onRecordFinished(recordTime, recorder.getFilePath());
                        }
                        resetState();// 恢复标志位
                        break;
                    case MSG_VOICE_CHANGE:
                        // Volume ticks that arrive after recording ended are ignored.
                        if (isRecording) {
                            checkRemainingTime();
                            int db = recorder.getVolume(7);

                            if (audioFinishListener != null) {
                                audioFinishListener.onVolumeChanged(db);
                            }


                        }
                        break;
                    case MSG_DIALOG_DIMISS:
                        LogUtil.i("取消弹窗");
                        // Posted 500 ms after a too-short recording. A new start removes it so
                        // that it cannot stop the new recording.
                        recorder.stopRecording();
                        resetState();
                        break;
                }
                return false;
            }
        });
    }

    private void checkRemainingTime() {
        // Truncation to int means the remaining time is counted in whole seconds.
        int remainTime = (int) (maxRecordTime - recordTime);
        if (remainTime < warnThreshold && !timeWarningShown) {
            timeWarningShown = true;
            vibrate();
            ToastUtils.showShort("还可以说" + remainTime + "秒  ");
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);//-1不重复，非-1为从pattern的指定下标开始重复
    }

    @Override
    public boolean isInEditMode() {
        return true;

    }

    @Override
    public void onRecordStart() {//已开始录音
        // The start is routed through the handler so the image change and timer start happen on
        // the handler's thread. The state listener is told 0.
        handler.obtainMessage(MSG_AUDIO_PREPARED).sendToTarget();
        if (stateListener != null) {
            stateListener.onStateChanged(0);
        }
    }

    @Override
    public void onRecordError() {
        // Also reached from both stop paths when no file path exists. It tells the state listener
        // 1 and resets all flags.
        recordReady = false;
        if (stateListener != null) {
            stateListener.onStateChanged(1);
        }
        resetState();
    }

    private RecordStateListener stateListener;

    public void setOnPreparedListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 录音状态回调：0 已开始，1 出错
     */
    public interface RecordStateListener {
        void onStateChanged(int state);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        audioFinishListener = listener;
    }

    /**
     * 接口回调类
     */
    public interface AudioFinishRecorderListener {
        /**
         * 音频录音结束的时候所调用的接口，记住了音频长度和音频名字
         *
         * @param recordTime   录音时长 单位 秒
         * @param recorderPath 录音地址
         */
        void onRecordFinished(float recordTime, String recorderPath);

        /**
         * 当音频的音量改变的时候所回调的接口
         */
        void onVolumeChanged(int db);
    }

    /**
     * 剩余时间计时器
     */
    private final Runnable recordTimer = new Runnable() {
        public void run() {
            final int run;
            // Captures the generation this thread belongs to, under the same lock resetState uses.
            synchronized (AudioRecordImageView.class) {
                run = timerRun;
            }
            while (isRecording) {
                Log.d("runTime","运行及时："+recordTime+"---"+maxRecordTime+"---"+isRecording);
                try {
                    // Clears isRecording to end this loop, and leaves stopping and delivery to
                    // MSG_VOICE_STOP on the handler.
                    if(recordTime>maxRecordTime){
                        isRecording=false;
                        handler.obtainMessage(MSG_VOICE_STOP).sendToTarget();
                    }else{
                        //休眠0.1秒
                        Thread.sleep(100);
                        synchronized (AudioRecordImageView.class) {
                            // Checking and incrementing under one lock means no tick is added
                            // after resetState has zeroed recordTime for a new recording.
                            if (run != timerRun) {
                                break;
                            }
                            recordTime += 0.1F;
                        }
                        //发送消息改变容易的级别
                        handler.obtainMessage(MSG_VOICE_CHANGE).sendToTarget();
                    }
                } catch (InterruptedException e) {
                    LogUtil.d(e.getMessage());
                    Thread.currentThread().interrupt();
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN://点下
                // Keeps the parent from intercepting this gesture for scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                LogUtil.i("点下");
                if (!recordReady) {
                    if(!EasyPermissions.hasPermissions(context, "android.permission.RECORD_AUDIO")){
                        // Request code 3. Returning false leaves the touch unconsumed, and no
                        // recording starts.
                        EasyPermissions.requestPermissions((Activity) context, "请授予[录音]", 3, new String[]{"android.permission.RECORD_AUDIO"});
                        return false;
                    }
                    if (getHasRecordPermission() && getCanRecord()) {
                        setCanRecord(false);
                        longPressTriggered = true;
                        // Removes any pending delayed dismiss from a previous too-short recording.
                        handler.removeMessages(MSG_DIALOG_DIMISS);
                        recorder.startRecording();
                        // After one second the view becomes ready and starts are allowed again. A
                        // tap within that second re-enters this branch, finds canRecord false, and
                        // does not restart the recorder.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000L);
                                } catch (InterruptedException e) {
                                    LogUtil.d(e.getMessage());
                                    Thread.currentThread().interrupt();
                                }
                                setCanRecord(true);
                                recordReady = true;
                            }
                        }).start();
                    }

                    // Runs even when no start happened.
                    setState(STATE_RECORDING);
                } else {//录音完毕
                    recordReady = false;
                    LogUtil.i("再次点击" + isRecording);
                    // No start ran since the last reset, so there is nothing to stop or deliver.
                    if (!longPressTriggered) {
                        LogUtil.i("没触发长按");
                        resetState();
                        isRecording = false;
                        return true;
                    } else {
                        if (recordTime > maxRecordTime) {
                            // The stop message queued by the timer reports this recording.
                            return true;
                        }
                        // Below 0.8 s, or with the timer not running, the file is deleted and the
                        // reset is delayed 500 ms through MSG_DIALOG_DIMISS.
                        if (!isRecording || recordTime < 0.8F) {//录制时间过短
                            LogUtil.i("时间短" + recordTime);
                            ToastUtils.showShort("时间太短");
                            isRecording = false;

                            recorder.deleteRecording();
                            //定时关闭提示dialog
                            handler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 500);
                        } else if (recordState == STATE_RECORDING) {//正常录制结束
                            LogUtil.i("正常结束");
                            isRecording = false;
                            if (recordFinished) {
                                //判断是否的的确确录音完成了(防止延时，提示dialog显示时还没生成录音文件)
                                return true;
                            }
                            setImageResource(R.drawable.icon_quick_record);
                            recorder.stopRecording();
                            // Same rule as MSG_VOICE_STOP: a null path is reported as an error,
                            // otherwise the listener receives the length and path.
                            if (recorder.getFilePath() == null) {
                                onRecordError();
                            } else if (audioFinishListener != null) {
                                audioFinishListener.onRecordFinished(recordTime, recorder.getFilePath());
                            }
                        } else if (recordState == STATE_WANT_TO_CANCEL) { //取消
                            recorder.deleteRecording();
                            setImageResource(R.drawable.icon_quick_record);
                        }
                    }

                    // The reset bumps timerRun, so any timer still looping for this recording
                    // exits.
                    resetState();//恢复标志位

                }
                break;
        }
        return true;
    }

    /**
     * 开始录制用于点击后直接录制
     */
    public void startRecording(){
        // Programmatic start for a plain click. It mirrors the ACTION_DOWN start branch, minus the
        // recordReady check and parent interception.
        if(!EasyPermissions.hasPermissions(context, "android.permission.RECORD_AUDIO")){
            EasyPermissions.requestPermissions((Activity) context, "请授予[录音]", 3, new String[]{"android.permission.RECORD_AUDIO"});
            return ;
        }
        if (getHasRecordPermission() && getCanRecord()) {
            setCanRecord(false);
            longPressTriggered = true;
            handler.removeMessages(MSG_DIALOG_DIMISS);
            recorder.startRecording();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        LogUtil.d(e.getMessage());
                        Thread.currentThread().interrupt();
                    }
                    setCanRecord(true);
                    recordReady = true;
                }
            }).start();
        }
        setState(STATE_RECORDING);
    }

    public void cancelRecording(){
        // Stops the recorder without calling either listener, and returns all flags to idle.
        recordReady = false;
        recorder.stopRecording();
        resetState();
    }

    private void resetState() {
        LogUtil.d("重置状态");
        isRecording = false;
        setState(STATE_NORMAL);
        longPressTriggered = false;
        // Uses the same lock as the timer's tick, so a tick in progress cannot add to the zeroed
        // time.
        synchronized (AudioRecordImageView.class) {
            timerRun++;
            recordTime = 0.0f;
        }
        recordFinished = false;
        timeWarningShown=false;
        setImageResource(R.drawable.icon_quick_record);
    }

    /**
     * 根据这个变量的值来更改显示状态
     *
     * @param state
     */
    private void setState(int state) {
        // Setting the current state again does nothing. Only entering STATE_NORMAL resets the
        // image.
        if (recordState != state) {
            recordState = state;
            switch (recordState) {
                case STATE_NORMAL:
                    setImageResource(R.drawable.icon_quick_record);
                    break;
            }
        }
    }

    public boolean getCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        // canRecord is static, so this sets the shared flag, and one instance's start blocks
        // starts on every instance for that second.
        this.canRecord = canRecord;
    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        // The timer reads this field on each tick, so a change also applies to a recording already
        // running.
        this.maxRecordTime = maxRecordTime;
    }
}
