/*
 * Holds process-wide app state: the login flag, the profile id, several in-memory user profiles
 * and a database session shared statically. Persistent user data lives in SettingsStore as string
 * keys named "user.*". login merges a UserProperties set into the store, and readUserInfo rebuilds
 * a UserProfile from those keys. restoreSession uses readUserInfo to set the in-memory login state
 * again, and logout deletes the keys. onCreate records the first instance, sets up crash handling
 * and reporting, starts the sharing SDK and builds the cached user-agent string, which combines
 * version, device, a hashed signing fingerprint, a persisted random id and a channel.
 */
package org.lorrilia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;

import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.UUID;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;
import org.lorrilia.dao.DaoMaster;
import org.lorrilia.dao.DaoSession;
import org.lorrilia.dao.DatabaseHelper;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.dao.UpgradeOpenHelper;
import org.lorrilia.model.UserProfile;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.update.DateUtil;

/**
 * 应用程序Context对象，可以获得应用全局数据，如用户，应用配置等信息。
 */
@ReportsCrashes(formKey = "", formUri = "http://crashlog.example/Bug/ReportBug", httpMethod = HttpSender.Method.POST, logcatArguments = {
		"-t", "100", "-v", "long", "ActivityManager:I", "MyApp:D", "*:S" })
public class AppContext extends Application {
	// Set only in onCreate and only while still null, so it keeps the first Application object
	// created in the process.
	private static AppContext instance;

	private int state;
	private UserProfile userInfo;

	// Static and shared by every caller of getDaoSession; both stay null until that method's first
	// call creates them.
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	// Filled once in onCreate from getUserAgent, so other code can read it without a context.
	public static String userAgent;
	public static String deviceTag;

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * Profile Id
	 * @return
	 */
	public final int getProfileId() {
		// Set by login and restoreSession; 0 means no profile, which requireLogin treats as an
		// incomplete profile.
		return profileId;
	}
	
	/**
	 * 当前登录的用户信息
	 * @return
	 */
	public final UserProfile getUserInfo() {
		return userInfo;
	}

	public final void setUserInfo(UserProfile userInfo) {
		this.userInfo = userInfo;
	}
	
	// Copies a JudgeRecord into a new UserProfile and replaces userInfo in memory only; nothing is
	// written to settings and the login flag is untouched. Level and score become the hour and
	// minute strings, e.g. level 7 becomes "7".
	public final void loadUserInfo(JudgeRecord judgeRecord){
		UserProfile userInfo = new UserProfile();
		userInfo.setId(DateUtil.toInt(judgeRecord.getRecordId()));
		userInfo.setXing(judgeRecord.getName());
		userInfo.setMing(judgeRecord.getCode());
		userInfo.setSex(judgeRecord.getCategory());
		userInfo.setBirthday(judgeRecord.getType());
		userInfo.setHour(String.valueOf(judgeRecord.getLevel()));
		userInfo.setMinute(String.valueOf(judgeRecord.getScore()));
		userInfo.setStatus(DateUtil.toStringSafe(judgeRecord.getStatus()));
		userInfo.setOrderNO(judgeRecord.getNote());
		this.userInfo = userInfo;
	}

	// lastUser and pendingUser live only in memory and are lost when the process ends.
	private UserProfile lastUser;
	
	public final UserProfile getLastUser() {
		return lastUser;
	}

	public final void setLastUser(UserProfile lastUser) {
		this.lastUser = lastUser;
	}

	private UserProfile pendingUser;
	
	public final UserProfile getPendingUser() {
		return pendingUser;
	}

	public final void setPendingUser(UserProfile pendingUser) {
		this.pendingUser = pendingUser;
	}

	// loggedIn and profileId are not persisted; after a restart, restoreSession rebuilds them from
	// the stored "user.id".
	private boolean loggedIn = false;
	private Hashtable<String, Object> cache = new Hashtable<String, Object>();
	private int profileId = 0;

	/**
	 * 获取App安装包信息
	 * 
	 * @return
	 */
	public final PackageInfo getPackageInfo2() {
		// Never returns null: if the lookup throws NameNotFoundException, an empty PackageInfo
		// comes back, whose versionName is null and versionCode is 0.
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	// Bound to this context; a message with what == 1 shows the login-error toast.
	private Handler uiHandler = new UiHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		if (instance == null) {
			instance = this;
		}
		// The process-wide uncaught-exception handler is replaced before ACRA is configured and
		// initialised.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		// Starts from the default configuration and then replaces its form URI at runtime, so the
		// formUri in the annotation is not the one used.
		final ACRAConfiguration config = ACRA.getNewDefaultConfig(this);
		config.setFormUri(String.format("%s%s/Bug/ReportBug", "https://", "api.crashlog.example"));
		ACRA.setConfig(config);
		ACRA.init(this);
		
		ShareSDK.initSDK(this);
		
		// Computed at startup; on the first launch this also creates and stores the unique id
		// under APP_UNIQUEID.
		userAgent = this.getUserAgent();
	}

	// Lazily opens the "ifatedb" database writable through UpgradeOpenHelper, then creates one
	// session that later calls return. The context is used only on the first call.
	public static DaoSession getDaoSession(Context ctx) {
		if (daoSession==null) {
            if (daoMaster==null) {
            	if (daoMaster==null) {
            		DatabaseHelper helper = new UpgradeOpenHelper(ctx, "ifatedb");
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
            	}
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

	/**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	public final boolean isNetworkAvailable() {
		// False when there is no active network; true while the active network is connected or
		// still connecting.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
	/**
	 * 获取当前用户登录状态
	 * @return
	 */
	public final boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * 用户注销
	 */
	public final void logout() {
		// Clears the listed "user.*" keys and the cookie. Keys not listed, such as "user.wechat",
		// "user.circle", "user.lottery", "order.orderno" and APP_UNIQUEID, are kept.
		ImageUtil.reset();
		loggedIn = false;
		removeSettings("user.id", "user.username", "user.password",
				"user.email", "user.birthday", "user.hour", "user.minute",
				"user.sex", "user.credit", "user.status", "user.created",
				"user.creditip", "user.xing", "user.ming", "user.qq",
				"user.sina", "user.facebook", "user.gradeid", "user.grade",
				"user.gradevalid", "user.task", "user.fans", "user.lastlogin",
				"user.isRememberMe", "user.followers", "user.relation",
				"user.location", "user.face", "user.orderno");
		removeSettings("cookie");
		loggedIn = false;
	}

	/**
	 * 存储Property
	 * @param key
	 * @param value
	 */
	public final void putSetting(String key, String value) {
		// Each call loads the whole config file, sets one key and writes the file back.
		SettingsStore conf = SettingsStore.getInstance(this);
		conf.setValue(key, value);
	}

	/**
	 * 获取Property
	 * @param key
	 * @return
	 */
	public final String getSetting(String key) {
		SettingsStore conf = SettingsStore.getInstance(this);
		return conf.getValue(key);
	}

	/**
	 * 移除Property
	 * @param key
	 */
	public final void removeSettings(String... key) {
		// All given keys are removed in a single load and save, which is cheaper than one call per
		// key.
		SettingsStore conf = SettingsStore.getInstance(this);
		conf.removeValues(key);
	}

	/**
	 * 用户登录后加入登录用户信息到配置缓存中
	 * @param user
	 */
	public final void login(UserProfile user) {
		// Sets the in-memory state first and then merges the user's properties; stored keys absent
		// from the UserProperties set keep their old values.
		loggedIn = true;
		profileId = user.getId();
		UserProperties properties = new UserProperties(this, user);
		SettingsStore config = SettingsStore.getInstance(this);
		config.mergeProperties(properties);
	}

	/**
	 * 读取当前登录用户信息对象
	 * @return
	 */
	public final UserProfile readUserInfo() {
		UserProfile user = new UserProfile();
		// Never returns null. Each getSetting reloads the config file, and numeric fields go
		// through DateUtil.toInt from their stored strings.
		user.setId(DateUtil.toInt((Object) getSetting("user.id")));
		user.setUsername(getSetting("user.username"));
		user.setPassword(getSetting("user.password"));
		user.setEmail(getSetting("user.email"));
		user.setBirthday(getSetting("user.birthday"));
		user.setHour(getSetting("user.hour"));
		user.setMinute(getSetting("user.minute"));
		user.setSex(getSetting("user.sex"));
		user.setCredit(DateUtil.toInt((Object) getSetting("user.credit")));
		user.setStatus(getSetting("user.status"));
		user.setCreated(getSetting("user.created"));
		user.setCreditip(getSetting("user.creditip"));
		user.setXing(getSetting("user.xing"));
		user.setMing(getSetting("user.ming"));
		user.setQQ(getSetting("user.qq"));
		user.setWechat(getSetting("user.wechat"));
		user.setSina(getSetting("user.sina"));
		user.setFacebook(getSetting("user.facebook"));
		user.setGradeId(DateUtil.toInt((Object) getSetting("user.gradeid")));
		user.setGrade(getSetting("user.grade"));
		user.setGradeValid(getSetting("user.gradevalid"));
		user.setTask(DateUtil.toInt((Object) getSetting("user.task")));
		user.setFans(DateUtil.toInt((Object) getSetting("user.fans")));
		user.setLastLogin(getSetting("user.lastlogin"));
		user.setIsRememberMe(getSetting("user.isRememberMe"));
		user.setFollowers(DateUtil.toInt((Object) getSetting("user.followers")));
		user.setRelation(DateUtil.toInt((Object) getSetting("user.relation")));
		user.setLocation(getSetting("user.location"));
		user.setFace(getSetting("user.face"));
		user.setOrderNO(getSetting("user.orderno"));
		return user;
	}
	
	public final String getQq() {
		return DateUtil.toStringSafe((Object) getSetting("user.qq"));
	}

	public final void setQq(String qq) {
		this.putSetting("user.qq", qq);
	}
	
	public final String getWechat() {
		return DateUtil.toStringSafe((Object) getSetting("user.wechat"));
	}

	public final void setWechat(String wechat) {
		this.putSetting("user.wechat", wechat);
	}

	// Any exception from the read or the conversion is printed, and "" is returned.
	public final String getSina() {
		String tmp = "";
		try {
			tmp= DateUtil.toStringSafe((Object) getSetting("user.sina"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	public final void setSina(String sina) {
		this.putSetting("user.sina", sina);
	}
	
	public final String getFacebook() {
		String tmp = "";
		try {
			tmp= DateUtil.toStringSafe((Object) getSetting("user.facebook"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	public final void setFacebook(String facebook) {
		this.putSetting("user.facebook", facebook);
	}
	
	// Uses the "order.orderno" key, which is separate from the "user.orderno" key that
	// readUserInfo reads and logout clears.
	public final String getOrderNo() {
		String tmp = "";
		try {
			tmp= DateUtil.toStringSafe((Object) getSetting("order.orderno"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	public final void setOrderNo(String orderno) {
		this.putSetting("order.orderno", orderno);
	}

	public final String getUsername() {
		return DateUtil.toStringSafe((Object) getSetting("user.username"));
	}
	
	// String.valueOf on a null Integer stores the text "null".
	public final void setCircleId(Integer circleId) {
		this.putSetting("user.circle", String.valueOf(circleId));
	}
	
	public final Integer getCircleId() {
		// Returns 0 when the conversion throws; otherwise it returns whatever DateUtil.toInt gives
		// for the stored text.
		Integer tmp = 0;
		try {
			tmp= DateUtil.toInt((Object) getSetting("user.circle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	public final void setTaskCount(Integer tasks) {
		// Writes the same "user.task" key that readUserInfo reads into the task field.
		this.putSetting("user.task", String.valueOf(tasks));
	}
	
	public final Integer getTaskCount() {
		Integer tmp = 0;
		try {
			tmp= DateUtil.toInt((Object) getSetting("user.task"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	public final Integer getRelation() {
		Integer tmp = 0;
		try {
			tmp= DateUtil.toInt((Object) getSetting("user.relation"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	public final void setCredit(Integer credit) {
		this.putSetting("user.credit", String.valueOf(credit));
	}
	
	public final Integer getCredit() {
		Integer rank = 0;
		try {
			rank= DateUtil.toInt((Object) getSetting("user.credit"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}
	
	private String token;
	
	public final String getToken() {
		return token;
	}
	
	/**
	 * 从配置存储中恢复用户登录会话，
	 * 用户如果登录了，就会在内存里登记Profile ID，
	 * 否则注销
	 */
	public final void restoreSession() {
		UserProfile user = this.readUserInfo();
		// The user counts as logged in only when the stored "user.id" converts to a positive
		// number: "42" sets profileId to 42, while 0 or a missing id triggers logout, which
		// deletes the user keys.
		boolean hasUser = (user != null && user.getId() > 0);
		if (hasUser) {
			profileId = user.getId();
			loggedIn = true;
		} else {
			logout();
		}
	}

	// Reads an application meta-data entry as text. It returns null when the key is absent or the
	// lookup throws; any exception is swallowed.
	private static String readMetaData(Context ctx, String name) {
		String value = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Object val = ai.metaData.get(name);
			if(val != null){
				value = val.toString();
			}
		} catch (Exception e) {
		}
		return value;
	}
	
	private String userAgentCache;
	// Format:
	// org.lorrilia/<versionName>_<versionCode>/Android/<release>/<model>/<signature>/<uniqueId>/<channel>.
	// For example: "org.lorrilia/2.1_21/Android/4.4/Nexus 5/…/<uuid>/000000".
	public final String getUserAgent() {
		// Built once per instance and then served from userAgentCache.
		if(userAgentCache == null || userAgentCache == "") {
			StringBuilder ua = new StringBuilder("org.lorrilia");// 应用名称
			// For example, versionName "2.1" and versionCode 21 give "/2.1_21".
			ua.append('/' + getPackageInfo2().versionName + '_' + getPackageInfo2().versionCode);// 版本号
			ua.append("/Android");// 手机系统平台
			ua.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
			ua.append("/" + android.os.Build.MODEL); // 手机型号
			ua.append("/" + getAppSignature()); // App签名
			String uniqueId = this.getSetting("APP_UNIQUEID");
			// A blank id is replaced by a random UUID and persisted, so the id stays the same
			// across launches.
			if (DateUtil.isBlank(uniqueId)) {
				uniqueId = UUID.randomUUID().toString();
				this.putSetting("APP_UNIQUEID", uniqueId);
			}
			ua.append("/" + uniqueId);// 唯一标示
			String channel = readMetaData(this, "UMENG_CHANNEL");
			// Falls back to "000000" when the channel meta-data entry is missing.
			ua.append("/" + (channel == null ? "000000" : channel)); // 来源渠道
			userAgentCache = ua.toString();
		}
		
		return userAgentCache;
	}
	
	/**
	 * 当前是否已经登录，未登录或资料不完整时弹出提示
	 * @param cxt 组件上下文
	 * @return true - 已经登录，false - 需要登录
	 */
	public final boolean requireLogin(Context cxt) {
		// Returns true whenever loggedIn is set, even when the incomplete-profile dialog is shown
		// because profileId is 0. It returns false only when not logged in, after showing the
		// login dialog.
		boolean needLogin = !loggedIn;
		if (needLogin) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(cxt);
			dialog.setTitle("你还没有登录，请先登录");
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setPositiveButton("确定", new ExitClickListener(this, cxt));
			dialog.setNegativeButton("取消", new IgnoreClickListener(this));
			dialog.create().show();
		} else if (profileId == 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(cxt);
			dialog.setTitle("你的资料不完整，请先补全个人资料");
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setPositiveButton("确定", new RegisterClickListener(this, cxt));
			dialog.setNegativeButton("取消", new CancelClickListener(this));
			dialog.create().show();
		}
		return !needLogin;
	}
	
	// Builds a fingerprint from the MD5 of the first signing certificate of "org.lorrilia". Each
	// digest byte is mixed with versionCode, its index and the character code of the last
	// character of the OS release, then reduced mod 16. The results are written as two hex digits
	// and joined with colons, or "" on any failure.
	private String getAppSignature() {
		String signature = "";
		try {
			// Get app signature hash
			Signature sig = getPackageManager().getPackageInfo("org.lorrilia", PackageManager.GET_SIGNATURES).signatures[0];
			byte[] code = sig.toByteArray();
			int cv = this.getPackageInfo2().versionCode;
			int versionLen = android.os.Build.VERSION.RELEASE.length();

			int version = 0;
			if(versionLen > 0) {
				// Character code, not digit value: release "4.4" gives '4', which is 52.
				version = android.os.Build.VERSION.RELEASE.charAt((versionLen - 1));
			}
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(code);
			byte[] md5s = md.digest();

			signature = "";
			for(int i = 0; i < md5s.length; i++) {
				if(i != 0) signature += ":";
				// Example: byte 0xAB (171) with versionCode 21, i = 0 and version 52 gives 244 %
				// 16 = 4, written as "04".
				String tmp = Integer.toHexString(((int) (md5s[i] & 0xff) + cv + i + version) % 16);
				if(tmp.length() == 1) {
					signature += "0";
				}
				signature += tmp;
			}
		} catch(Exception e) {
			e.printStackTrace();
			signature = "";
		}

		return signature;
	}
	
	// Holds whichever Activity was last passed to setCurrentActivity.
	private Activity currentActivity = null;

	public final Activity getCurrentActivity() {
		return currentActivity;
	}

	public final void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	// The male and female profiles are kept in memory only.
	private UserProfile maleProfile;
	private UserProfile femaleProfile;

	/**
	 * 合婚的男方资料
	 */
	public final UserProfile getMaleProfile() {
		return maleProfile;
	}

	public final void setMaleProfile(UserProfile maleProfile) {
		this.maleProfile = maleProfile;
	}

	/**
	 * 合婚的女方资料
	 */
	public final UserProfile getFemaleProfile() {
		return femaleProfile;
	}

	public final void setFemaleProfile(UserProfile femaleProfile) {
		this.femaleProfile = femaleProfile;
	}

	/**
	 * 已抽奖次数
	 */
	public final Integer getLotteryCount() {
		// Read from the persisted "user.lottery" string through DateUtil.toInt.
		return DateUtil.toInt((Object) getSetting("user.lottery"));
	}

	public final void setLotteryCount(Integer count) {
		this.putSetting("user.lottery", String.valueOf(count));
	}

	// The genuine-copy verdict (VerType) of the last version answer; null until one arrives.
	public static Integer verType;

	/**
	 * 是否正版：只有服务器的版本应答判定为正版时才是
	 */
	public final boolean isLegal() {
		// False while no verdict has arrived (null) and false for verdict 2; any other value
		// counts as genuine.
		return verType != null && !verType.equals(2);
	}

	/**
	 * 记录一次功能使用
	 */
	public final void recordUsage(int module) {
		// Per-module counter stored as text under "usage.<module>": for module 3, a stored "4"
		// becomes "5". This reads and then writes through two separate file loads.
		String key = "usage." + module;
		this.putSetting(key, String.valueOf(DateUtil.toInt((Object) getSetting(key)) + 1));
	}
}
