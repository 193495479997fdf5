/*
 * Groups Android helpers used across the app: unit conversion and screen metrics, one tracked
 * loading dialog, activity routing by type key or route name, device and network checks, debug
 * logging, data decoding and an update check. Instance methods depend on the injected context, API
 * client and preference helper, while static helpers take a Context argument instead. Two route
 * tables are filled lazily on the first lookup that finds them empty: a static one for
 * openUrlRoute and a per-instance one for openPageRoute. The update path runs from openPageRoute
 * or checkUpdate into UpdateCheckTask, which fetches off the main thread and then passes the
 * parsed reply to handleUpdateResponse.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.renvato.activity.ActionDetailActivity;
import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.home.StartActivity;
import com.renvato.live.R;
import com.renvato.model.ReturnBean;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.quanmincai.update.UpdateAgent;
import com.quanmincai.update.UpdateResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONObject;

import app.config.AppConfig;
import app.protocol.ApiClient;
import preference.PreferenceHelper;

@Singleton
public class AppHelper {
	/**
	 * The one loading dialog this helper tracks; showLoadingDialog hands the previous one to
	 * dismissDialog before replacing it.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Injected context used by instance methods; getDensity returns the real density only when
	 * this context is an Activity.
	 */
	@Inject
	private Context context;
	@Inject
	private ApiClient httpCommonInterface;


	@Inject
	private PreferenceHelper preferenceHelper;

	public static final int REQUEST_CODE = 11;
	/**
	 * Labels printed in the logError and logObject lines.
	 */
	private static String classNameKey = "cllotteryManager" + "assName";
	private static String methodNameKey = "methodName";
	private static int[] array = { 0, 1, 2 };
	private static int[] array1 = { 3, 4, 5 };
	/**
	 * Per-instance route-name table, filled by initPageRoutes on the first openPageRoute call that
	 * finds it empty.
	 */
	private HashMap<String, Class> pageRoutes = new HashMap<String, Class>();


	/**
	 * applyDimension multiplies by the display density and the cast truncates, e.g. 3dp at density
	 * 1.5 gives 4.5, returned as 4.
	 */
	public int dpToPx(float f) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				f, context.getResources().getDisplayMetrics());
	}

	/**
	 * Cancels only a dialog that is showing while the app is in the foreground; a null dialog is
	 * ignored and any exception is printed and dropped.
	 */
	public void dismissDialog(ProgressDialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()&& (isAppInForeground(dialog.getContext()))) {
				dialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value of the named query parameter, or "" when the URL has no query or no
	 * matching pair with a value; a null url or name throws.
	 */
	public String getQueryParam(String url, String name) {
		String[] paramHeader = null;
		String[] paraPairs = null;
		String[] param = null;
		String value = "";

		// Only the text between the first and second "?" is read as the query, e.g. "page?x=1&y=2"
		// gives "x=1&y=2".
		paramHeader = url.split("\\?");
		if (paramHeader.length > 1) {
			// 有参数
			if (paramHeader[1].contains("&")) {
				// 含有1个以上参数
				paraPairs = paramHeader[1].split("&");
				// Every pair is checked and each match overwrites value, so a repeated name yields
				// its last value.
				for (int i = 0; i < paraPairs.length; i++) {
					param = paraPairs[i].split("=");
					// A pair with no "=" splits to one element, so it never supplies a value.
					if (name.equals(param[0]) && param.length > 1) {
						value = param[1];
					}
				}
			} else {
				// 只含有1个参数
				paraPairs = paramHeader[1].split("=");
				if (name.equals(paraPairs[0]) && paraPairs.length > 1) {
					value = paraPairs[1];
				}
			}
		}

		return value;
	}

	/**
	 * Static type-key to Activity table shared by all callers of openUrlRoute.
	 */
	private static HashMap<String, Class> activityRoutes = new HashMap<String, Class>();

	public static void initActivityRoutes() {

		activityRoutes.put("lotteryinfo", EngineeringEntranceActivity.class);


	}

	/**
	 * Returns 0 only when the mapped class is StartActivity and then starts nothing; every other
	 * path, including a launch or an unknown type, returns -1, as does a null or empty type.
	 */
	public static int openUrlRoute(Context context, String type, String url) {

		if (type == null || "".equals(type)) {
			return -1;
		}
		// The table is built on first use when still empty.
		if (activityRoutes.size() == 0) {
			initActivityRoutes();
		}
		if (activityRoutes.containsKey(type)) {

			if (activityRoutes.get(type).getName().equals(StartActivity.class.getName())) {
				return 0;
			}
			Intent intent = new Intent(context, activityRoutes.get(type));
			// NEW_TASK lets the launch work from a non-Activity context such as the application
			// context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {

			// Unmapped types do nothing unless the type is "pageurl", which opens url in the
			// detail page.
			if (type.equals("pageurl")) {

				openDetailPage(context, url);

			}
		}
		return -1;

	}

	/**
	 * Opens ActionDetailActivity with url under AppConfig.linkUrlKey; NEW_TASK allows a
	 * non-Activity context.
	 */
	public static void openDetailPage(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, ActionDetailActivity.class);
		intent.putExtra(AppConfig.linkUrlKey, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void checkDirectionPay(Activity activity, String isDirectionPay, String type, int cashFrom) {
		try {
			if ("isDirectionPay".equals(isDirectionPay)) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getChannelName(Context context) {
		return "qbb";
	}

	/**
	 * 计算字符串的md5值
	 *
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		// getBytes uses the platform default charset, so non-ASCII input hashes by that encoding;
		// any failure returns "".
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);

			// BigInteger drops leading zero digits, so a 30-character hex result gets two "0"s
			// prepended to reach the fixed 32 characters.
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}

			return md5;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Checks only the top running task and returns true when its base activity belongs to this
	 * package.
	 */
	public static boolean isAppInForeground(Context context) {

		String packageName = getAppPackageName(context);
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
			if (taskInfo.baseActivity.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Scans running processes for this process's pid; an empty list or any exception, such as a
	 * null list, gives false.
	 */
	public static boolean isAppProcessRunning(Context context) {
		try {
			Iterator iterator = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningAppProcesses().iterator();
			do {
				if (!iterator.hasNext()) {
					return false;
				}
			} while (((ActivityManager.RunningAppProcessInfo) iterator.next()).pid != android.os.Process.myPid());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Order: dismiss the old dialog, create and show the new one, then replace its content;
	 * returns the new dialog, or null if any step throws.
	 */
	public ProgressDialog showLoadingDialog(Context context) {
		try {
			dismissDialog(loadingDialog);
			loadingDialog = new ProgressDialog(context, R.style.loading_dialog);
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(true);
			
			View view = createLoadingView(context);
			// The content is replaced after show() because showing runs ProgressDialog's onCreate,
			// which installs its own layout and would overwrite an earlier replacement.
			loadingDialog.getWindow().setContentView(view);
			return loadingDialog;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Inflates the loading layout with no parent and starts its frame animation, when the layout
	 * contains the image view.
	 */
	public View createLoadingView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_view, null);
		ImageView imageView = view.findViewById(R.id.imageView);
		if (imageView != null) {
			// The cast assumes the image view's background in the layout is an AnimationDrawable.
			AnimationDrawable anim = (AnimationDrawable)imageView.getBackground();
			anim.start();
		}
		return view;
	}
	
	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Non-Activity contexts fall back to 1.0 rather than reading display metrics.
	 */
	public float getDensity() {
		if (context instanceof Activity) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			return displayMetrics.density;
		}
		return 1.0F;
	}


	/**
	 * Both screen sizes read the application context's resources, so they follow its current
	 * configuration.
	 */
	public int getScreenHeight() {
		return this.context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	public int getScreenWidth() {
		return this.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Decodes standard Base64 text into a Bitmap; malformed Base64 is caught and undecodable image
	 * bytes make decodeByteArray return null, so both give null.
	 */
	public Bitmap loadBitmap(String base64) {
		Bitmap bitmap = null;
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Logs only when AppConfig.isDebug is set, as "<classNameKey> = message; methodName =
	 * logMessage" under the app-name tag.
	 */
	public static void logError(String message, String logMessage) {

		if (AppConfig.isDebug) {
			Log.e(AppConfig.appName, classNameKey + " = " + message + "; "
					+ methodNameKey + " = " + logMessage);
		}
	}

	/**
	 * Same format as logError but labels the line with the object's simple class name; a null
	 * object throws, and only in debug mode.
	 */
	public static void logObject(Object object, String logMessage) {

		if (AppConfig.isDebug) {
			Log.e(AppConfig.appName, classNameKey + " = "
					+ object.getClass().getSimpleName() + "; " + methodNameKey
					+ " = " + logMessage);
		}
	}

	/**
	 * Reads Wi-Fi MAC, BSSID, device id, IMSI, model and line number into AppConfig statics,
	 * persisting the first three under "addInfo". One try covers every step, so an exception such
	 * as a missing permission stops all later steps while earlier values stay set.
	 */
	public void collectDeviceInfo() {

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			WifiInfo wifiInfo = ((WifiManager) this.context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			AppConfig.mac = wifiInfo.getMacAddress();
			AppConfig.bssid = wifiInfo.getBSSID();
			AppConfig.imei = telephonyManager.getDeviceId();
			// These saves run only after all three values were read without an exception.
			preferenceHelper.saveString("addInfo", "mac",
					AppConfig.mac);
			preferenceHelper
					.saveString("addInfo", "imei",
							AppConfig.imei);
			preferenceHelper.saveString("addInfo", "bssid",
					AppConfig.bssid);


			AppConfig.imsi = telephonyManager.getSubscriberId();
			AppConfig.phoneModel = Build.MODEL;
			String line1Number = telephonyManager.getLine1Number();

			// Some devices report the text "null"; that value and a real null leave the stored
			// phone number unchanged.
			if ((line1Number != null) && (!line1Number.equals("null"))) {
				AppConfig.phoneNumber = line1Number;
			}
			logError("moblie", "" + line1Number);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Detects the SDK emulator by scanning /proc/cpuinfo for a hardware line ending in "goldfish";
	 * failure to run, interruption or a read error gives false.
	 */
	public boolean isEmulator() {

		final String CPU_INFO_COMMAND = "/system/bin/cat /proc/cpuinfo";
		final String HARDWARE_IDENTIFICATION = "hardware";
		final String ANDROID_SDK_ANDROID_KERNEL = "goldfish";
		boolean result = false;

		Process process;
		try {
			Runtime runtime = Runtime.getRuntime();
			process = runtime.exec(CPU_INFO_COMMAND);
			// The command is awaited before its output is read, so the loop reads a finished
			// stream.
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return result;
		}
		InputStream inputStream = process.getInputStream();
		InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		try {
			String line = "";
			line = bufferedReader.readLine();
			while (line != null) {
				line = line.trim().toLowerCase();
				// Lines are trimmed and lowercased first, e.g. "Hardware : Goldfish" becomes
				// "hardware : goldfish" and matches.
				if (line.startsWith(HARDWARE_IDENTIFICATION)
						&& line.endsWith(ANDROID_SDK_ANDROID_KERNEL)) {
					result = true;
					break;
				}
				line = bufferedReader.readLine();
			}
		} catch (IOException e) {
			// 读取失败时按非模拟器处理
		} finally {
			// The process is destroyed whether or not reading succeeds.
			process.destroy();
		}

		return result;
	}

	/**
	 * 输出一条日志信息
	 */
	public static void logMessage(String logMessage, String message) {

		// Arguments pass through in the same order, so logMessage appears in the class slot and
		// message in the method slot.
		logError(logMessage, message);
	}

	/**
	 * 解压数据
	 */
	public static byte[] decompress(byte[] data) {
		// Inflates zlib-compressed bytes; on any error the input array itself is returned
		// unchanged, so callers cannot tell failure from success by the return type.
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);
		// The output buffer starts at the compressed size and grows as needed.
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int count = decompresser.inflate(buf);
				// Truncated data, or data that needs a dictionary, gives no more output.
				if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("incomplete data");
				}
				o.write(buf, 0, count);
			}
			// data is replaced only when inflation finishes without an exception.
			data = o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end() frees the inflater's native memory; it runs after the catch, so every path through
		// the method reaches it.
		decompresser.end();

		return data;
	}
	
	/**
	 * 安全的解析一个String为int
	 *
	 * @param intStr
	 * @return
	 */
	public static int parseIntSafe(String intStr) {
		// Null, empty, non-numeric or out-of-range text gives 0, e.g. "12a" or " 5" both return 0.
		int result = 0;
		try {
			if (intStr != null && !intStr.equals("")) {
				result = Integer.parseInt(intStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 判断是否有wifi或者移动网络连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns true when Wi-Fi or mobile is CONNECTED; no active network, or no connectivity
		// service, gives false without checking either type.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isWifiConnect = false;

		boolean isNetWorkConnect = false;

		// getNetworkInfo can return null on a device lacking that network type; the resulting
		// exception is caught.
		if ((connectivityManager != null)
				&& (connectivityManager.getActiveNetworkInfo() != null)) {
			try {
				isWifiConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState() == NetworkInfo.State.CONNECTED;
				isNetWorkConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState() == NetworkInfo.State.CONNECTED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if ((isWifiConnect) || (isNetWorkConnect)) {
			return true;
		}

		return false;
	}

	/**
	 * 判断是否有移动网络连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean isMobileConnected(Context context) {

		// Same test as isNetworkConnected restricted to the mobile type; a null info or any
		// exception gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			if (connectivityManager.getActiveNetworkInfo() != null) {
				try {
					if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 检查是否是彩种金额购买入口
	 *
	 * @param intent
	 * @return
	 */
	public boolean isLotteryMoneyBuy(Intent intent) {
		// True when the "url" extra is non-empty and contains the text "isLotteryMoneyBuy"; a null
		// intent throws inside the try and gives false.
		try {
			String url = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(url) && url.contains("isLotteryMoneyBuy")) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private int mapUrlToTab(String url) {
		if (url.equals("qmcai://freebuy")) {
			return 1;
		} else if (url.equals("qmcai://usercenter")) {
			return 4;
		} else if (url.equals("qmcai://mainActivity")) {
			return 0;
		} else if (url.equals("qmcai://europeanCup")) {
			return 2;
		}
		return -1;
	}

	/**
	 * Reads a text asset into one string; the stream is closed by try-with-resources and any
	 * failure returns "".
	 */
	public static String readAssetFile(Context context, String fileNameString) {
		String line_str = "";
		try (InputStream asset = context.getResources().getAssets().open(fileNameString)) {
			InputStreamReader isr = new InputStreamReader(asset);
			BufferedReader br = new BufferedReader(isr);

			while (true) {
				String line = br.readLine();
				if (line == null) {
					break;
				}
				// Lines are joined with no separator, e.g. lines "a" and "b" become "ab".
				line_str += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			line_str = "";
		}
		return line_str;
	}

	/**
	 * Inserts dashes into an 8-character string as 4-2-2, e.g. "12345678" becomes "1234-56-78";
	 * any other length, or null, gives "".
	 */
	public static String formatDate(String s) {
		StringBuffer sb = new StringBuffer();
		try {
			if (s.length() == 8) {
				sb.append(s.substring(0, 4));
				sb.append("-");
				sb.append(s.substring(4, 6));
				sb.append("-");
				sb.append(s.substring(6, 8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}


	private static String sumIntegers(String s1, String s2, String s3) {
		int result = 0;
		try {
			int m1 = TextUtils.isEmpty(s1) ? 0 : Integer.valueOf(s1);
			int m2 = TextUtils.isEmpty(s2) ? 0 : Integer.valueOf(s2);
			int m3 = TextUtils.isEmpty(s3) ? 0 : Integer.valueOf(s3);
			result = m1 + m2 + m3;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result + "";
	}

	/**
	 * True only when the top task's top activity belongs to another package; an empty task list
	 * gives false.
	 */
	public static boolean isAppInBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the soft keyboard via the view's application window token, only when the input method
	 * manager reports itself active.
	 */
	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

		/**
		 * Builds an UpdateResponse with the current version, the given URL, an empty MD5, download
		 * type "pushDown" and a non-Wi-Fi warning text, registers it with UpdateAgent and starts a
		 * silent update; any exception is printed and dropped.
		 */
		public static void showSilentUpdate(String url, Context context) {
			try {
				UpdateResponse response = new UpdateResponse();
				response.setCurrentVersion(AppConfig.appVersion);
				response.setDownLoadUrl(url);
				response.setMd5Str("");
				response.setDownloadType("pushDown");
				response.setUpdateContext("修复已知BUG \n（目前您处于非Wi-Fi网络环境，请谨慎下载）");
				UpdateAgent.setUpdateResponse(response);
				UpdateAgent.silentUpdate(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

 	/**
 	 * Returns false only when checkOpNoThrow reports a mode other than MODE_ALLOWED for the given
 	 * op; older releases, lookup failures and non-Integer results all count as allowed.
 	 */
 	@TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOpAllowed(Context cx, int op) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true; // 4.4以下不控制
            }
			String pkgName = cx.getApplicationContext().getPackageName();
			AppOpsManager appOpsManager = (AppOpsManager) cx.getSystemService(Context.APP_OPS_SERVICE);
			try {
				final Class<?>[] parameterTypes = new Class<?>[] { int.class, int.class, String.class };
				// checkOpNoThrow taking an int op code is reached by reflection and looked up only
				// on the runtime class itself, so a failed lookup falls to the catch and returns
				// true.
				final Method checkOp = appOpsManager.getClass().getDeclaredMethod("checkOpNoThrow", parameterTypes );
				// Outside an incoming binder call, Binder.getCallingUid returns this process's own
				// uid, so the op is checked for this app.
				final Object[] args = new Object[]{op, Binder.getCallingUid(), pkgName};
				Object result = checkOp.invoke(appOpsManager, args);
				if (result instanceof Integer
						&& ((Integer) result).intValue() != AppOpsManager.MODE_ALLOWED) {
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 其他未知异常，认为权限都被允许
        return true;
    }

	/**
	 * Decodes a drawable resource; an undecodable or missing resource yields null.
	 */
	public Bitmap loadBitmapResource(Context context, int id) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取错误信息的字符串形式
	 */
	public static String getStackTraceString(Throwable error) {
		// A null error gives "", whereas a failure while writing returns null.
		if (error == null) {
			return "";
		}

		String stackString = null;
		try {
			StringWriter stackWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stackWriter);
			error.printStackTrace(printWriter);
			// Each cause in the chain is printed again after the top-level trace.
			Throwable chainedThrowable = error.getCause();
			while (chainedThrowable != null) {
				chainedThrowable.printStackTrace(printWriter);
				chainedThrowable = chainedThrowable.getCause();
			}
			stackString = stackWriter.toString();
			printWriter.close();
			stackWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return stackString;
	}

	/**
	 * Builds {"type":..., "netState":...}; JSONObject.put with a null value removes the key, so
	 * null arguments are left out.
	 */
	public String buildNetStateJson(String type, String netStateString) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			jsonObject.put("netState", netStateString);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Registers the only entry in the per-instance route table.
	 */
	private void initPageRoutes() {
		pageRoutes.put("qmcai://EngineeringEntranceActivity", EngineeringEntranceActivity.class);
	}


	/**
	 * Returns true only when the route name is mapped and its activity was started with extra
	 * "actionTurn" set to true; unmapped names return false and a null name throws inside the try,
	 * also giving false.
	 */
	public boolean openPageRoute(String pageRouteName, boolean ifToMainActivity) {
		try {
			boolean existPage = false;

			if (pageRoutes.size() == 0) {
				initPageRoutes();
			}

			if (pageRoutes.containsKey(pageRouteName)) {
				Intent intent = new Intent(context, pageRoutes.get(pageRouteName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("actionTurn", true);
				context.startActivity(intent);
				existPage = true;
			}else {
				// An unmapped name containing "updateVersion" starts an update check but still
				// returns false.
				if(pageRouteName.contains("updateVersion")){
					checkUpdate();
				}
			}

			return existPage;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//检查更新
	public void checkUpdate() {
		// Each call creates a new task, since an AsyncTask runs once; execute must be called from
		// the main thread.
		new UpdateCheckTask().execute("");
	}
	
	/**
	 * Runs fetchUpdateInfo on a worker thread, then onUpdateResult on the main thread with its
	 * result.
	 */
	private class UpdateCheckTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return fetchUpdateInfo(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onUpdateResult(result);
		}

		/**
		 * Returns the raw update reply, or "" on any failure, which makes onUpdateResult skip
		 * parsing.
		 */
		protected String fetchUpdateInfo(String... params) {
			String result = "";
			try {
					result = httpCommonInterface.getUpdateInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Parses a non-empty reply into ReturnBean and passes it on; parse errors are printed and
		 * dropped.
		 */
		protected void onUpdateResult(String result) {
			try {
				if (!TextUtils.isEmpty(result)) {
					ReturnBean returnBean = JsonUtil.fromJson(result, ReturnBean.class);
					handleUpdateResponse(returnBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses the bean's result into an UpdateResponse; a null bean or bad JSON is caught and
	 * nothing is shown.
	 */
	private void handleUpdateResponse(ReturnBean returnBean) {
		try {
			UpdateResponse updateResponse = JsonUtil.fromJson(returnBean.getResult(), UpdateResponse.class);
			if (updateResponse != null) {
				// Tag "0" registers the response with UpdateAgent and starts an update; any other
				// tag shows the already-latest message.
				if ("0".equals(updateResponse.getTag())) {
					UpdateAgent.setUpdateResponse(updateResponse);
					UpdateAgent.update(context);
				} else {
					MessageUtil.show(context, "当前已是最新版本");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
