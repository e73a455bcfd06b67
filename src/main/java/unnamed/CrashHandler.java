/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it gathers the app
 * version and Build fields into deviceInfo and writes them, with the stack trace, to a log file on
 * external storage. It then starts LogoActivity in a new task, closes activities through
 * AppManager and ends the process. init must run first, since every crash path uses the context it
 * stores. The single instance is shared, so deviceInfo keeps values between calls and later
 * collections overwrite equal keys.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.beldelia.medical_case.ui.activity.LogoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();//CrashHandler实例
    /**
     * Filled by collectDeviceInfo and read back by saveCrashInfo as key=value lines; a HashMap
     * gives these lines no fixed order.
     */
    private final Map<String, String> deviceInfo = new HashMap<String, String>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//用于格式化日期,作为日志文件名的一部分
    private Context context;//程序的Context对象
    /**
     * Handler that was installed before init, kept so crashes this class does not handle can be
     * passed on; it is null if there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the current default before replacing it; a second call would save this handler as its
     * own default.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and for any other it relaunches
        // and ends the process itself. So the previous handler is called only for null, and the
        // branch below runs when the throwable is null and no previous handler was saved.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Three-second pause before the relaunch; an interrupt cuts it short and is only
                // printed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(context, LogoActivity.class);

            // 使用startActivity得到Activity的引用,可以不传递一个新的任务堆栈给这个新的Activity,
            // 它会把这个新的Activity添加带已存在的任务堆栈上。
            // 而使用context.startActivity方法可以传递一个新的任务堆栈给这个新的Activity,
            // 调用这个方法之前必须给intent添加 Intent.FLAG_ACTIVITY_NEW_TASK 标识 . 效果是保存当前任务栈,重新开启新的任务。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AppManager.getInstance().finishAll();
            //杀死该应用进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            throw new RuntimeException();
        }
    }

    /**
     * Returns false only when ex is null; otherwise it does not return normally, as killProcess
     * and System.exit end the process.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Device info must be collected before saveCrashInfo, which only reads what is already in
        // the map.
        collectDeviceInfo(context);
        saveCrashInfo(ex);
        context.startActivity(intent);
        AppManager.getInstance().finishAll();
        //杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        return true;
    }

    public void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // A missing version name is stored as the text "null", so this entry is never a
                // null value.
                String versionName = info.versionName == null ? "null" : info.versionName;
                String versionCode = info.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //使用反射来收集设备信息.在Build类中包含各种设备信息,
        //例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        //返回 Field 对象的一个数组，这些对象反映此 Class 对象所表示的类或接口所声明的所有字段
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                // Reads each field declared on Build by reflection. field.get ignores its argument
                // for static fields; for an instance field it raises IllegalArgumentException,
                // which is caught and printed so the loop continues.
                for (Field field : Build.class.getDeclaredFields()) {
                    try {
                        field.setAccessible(true);
                        deviceInfo.put(field.getName(), field.get("").toString());
                        Log.d(TAG, field.getName() + ":" + field.get(""));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Returns the log file name on success, or null when storage is not mounted or the write
     * fails; the caller ignores the result.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.append(key + "=" + value + "\r\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Prints each cause in the chain after the main trace, following getCause until it is
        // null.
        Throwable cause = ex.getCause();
        while (null != cause) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        stringBuffer.append(result);
        long timestamp = System.currentTimeMillis();
        String suffix = dateFormat.format(new Date());
        String savepath = AppConfig.CRASH_LOG_ADDRESS + "crash";
        // The name joins the formatted time and the millisecond timestamp, as
        // crash-yyyy-MM-dd-HH-mm-ss-<millis>.log, so two crashes in the same second but a
        // different millisecond get different names.
        String fileName = "crash-" + suffix + "-" + timestamp + ".log";
        // 有sdcard时保存到sdcard,没有则不保存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                File dir = new File(savepath);
                Log.i(TAG, dir.toString());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(new File(dir, fileName));
                fos.write(stringBuffer.toString().getBytes(Charset.defaultCharset()));
                return fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
