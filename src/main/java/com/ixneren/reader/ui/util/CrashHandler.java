/*
 * Replaces the process-wide uncaught-exception handler and keeps the previous one. On a crash it
 * gathers package and Build fields into deviceInfos. When external storage is mounted it writes
 * them, with the full stack trace, to a timestamped file under the app's CRASH directory, and it
 * records the same text with StatisticsManager. It then starts a thread that shows an exit toast,
 * waits three seconds and hands the crash to the previous handler. init must be called with a
 * Context before any crash, because collectDeviceInfo uses it.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	public static final String TAG = "CrashHandler";

	//系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	//CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	//程序的Context对象
	private Context context;
	//存储设备信息
	private Map<String, String> deviceInfos = new HashMap<String, String>();
	//用来格式化日期
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	//保证只有一个CrashHandler实例
	private CrashHandler() {
	}

	//获取CrashHandler实例，单例模式
	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	/**
	 * Reads the current default before replacing it, so the saved handler is the previous one and
	 * not this object.
	 */
	public void init(Context ctx) {
		context = ctx;
		//获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable. Then, if a previous handler
		// exists, the crash is passed on to it at once; otherwise it is passed on after handling,
		// and that handler (the system's) ends the process.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// The pause gives the toast thread and the log writes time to finish before the crash
			// is handed off.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			GlobalApp.getInstance().disableOppoFinalizerWatchdog();
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * 自定义错误处理,收集并保存错误信息
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// Any exception thrown while collecting or saving is caught and logged, so a non-null
		// throwable always returns true and the crash is still forwarded.
		if (ex == null) {
			return false;
		}
		try {
			ex.printStackTrace();
			//收集设备参数信息
			collectDeviceInfo(context);
			//保存日志文件
			saveCrashLog(ex);
			new CrashToastThread(this).start();
		} catch (Exception ee) {
			ee.printStackTrace();
			Log.e("jdoe at CrashHandler" , "error : 1111 " + ee.getLocalizedMessage());
		}
		return true;
	}
	/**
	 * The text is the device entries as key=value lines, then the stack trace, then each cause's
	 * trace in turn. The file name joins the formatted local time and the epoch millis, as in
	 * crash-<time>-<millis>.log. A failed file write is only logged, and the CrashLog is added
	 * either way. The method always returns null.
	 */
	private String saveCrashLog(Throwable ex){
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = GlobalConstants.APP_ROOT_DIR + File.separator
						+ "CRASH" + File.separator;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes("UTF-8"));
				fos.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		CrashLog crashLog = new CrashLog();
		crashLog.setLogContent(sb.toString());
		crashLog.setUploaddate(dateFormat.format(new Date(System.currentTimeMillis())));
		StatisticsManager.getInstance().addCrashLog(crashLog);
		return null;
	}
	/**
	 * 收集设备参数信息
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfos.put("versionName", versionName);
				deviceInfos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// Reads each field declared on Build with get(null). A field that cannot be read, or whose
		// value is null, throws inside the loop and is logged and skipped. Entries build up in
		// deviceInfos across calls, and a later value replaces an earlier one under the same key.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfos.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}
}
