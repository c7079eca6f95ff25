/*
 * Static helpers that start the app's screens, show toasts and alert dialogs, load avatar images
 * and build small strings. Dialog buttons are wired to this package's listener classes, which
 * dismiss their dialog before acting. Background work pairs a thread with a Handler:
 * setAvatarImage runs BitmapLoadThread into an ImageLoadHandler, and fetchInBackground runs
 * RemoteFetchThread into a BroadcastHandler that rebroadcasts the result. Most activity starters
 * add FLAG_ACTIVITY_NEW_TASK; startAbout and startSuggest do not, so from a non-Activity context
 * their startActivity may fail.
 */
package org.lorrilia.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.ui.AboutActivity;
import org.lorrilia.ui.HehunInputActivity;
import org.lorrilia.ui.InputBirthdayActivity;
import org.lorrilia.ui.LoginActivity;
import org.lorrilia.ui.ModifyUserInfoActivity;
import org.lorrilia.ui.SuggestActivity;

public final class UiHelper {

private static Pattern pattern = Pattern.compile("");

public static void startInputBirthday(Context content) {
Intent it = new Intent(content, InputBirthdayActivity.class);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
content.startActivity(it);
}

public static void startHehunInput(Context content) {
Intent it = new Intent(content, HehunInputActivity.class);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
content.startActivity(it);
}

public static void showToast(Context context, String info) {
Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
}

public static void showToastRes(Context context, int resId) {
Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
}

public static void showToastWithDuration(Context context, String info, int duration) {
Toast.makeText(context, info, duration).show();
}

public static void startAbout(Context context) {
Intent it = new Intent(context, AboutActivity.class);
context.startActivity(it);
}

public static void startModifyUserInfo(Context content) {
Intent it = new Intent(content, ModifyUserInfoActivity.class);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
content.startActivity(it);
}

public static void startSuggest(Context context) {
Intent it = new Intent(context, SuggestActivity.class);
context.startActivity(it);
}

/**
 * Both buttons end the app: the positive one after offering the report email, the negative one
 * directly through ClearCacheListener.
 */
public static void showErrorReportDialog(final Context context,
final String body) {
AlertDialog.Builder builder = null;
builder = new AlertDialog.Builder(context);
builder.setIcon(android.R.drawable.ic_dialog_info);
builder.setTitle(R.string.app_name);
builder.setMessage(R.string.st_error_report_content);
builder.setPositiveButton(R.string.submit_report, new ErrorReportListener(
body, context));
builder.setNegativeButton(R.string.st_confirm, new ClearCacheListener(
context));
builder.show();
}

/**
 * Confirm is handled by RestartClickListener and cancel by DismissClickListener.
 */
public static void showConfirmDialog(final Context context) {
AlertDialog.Builder builder = null;
builder = new AlertDialog.Builder(context);
builder.setIcon(android.R.drawable.ic_dialog_info);
builder.setTitle(R.string.st_restart);
builder.setPositiveButton(R.string.st_confirm,
new RestartClickListener(context));
builder.setNegativeButton(R.string.st_cancel, new DismissClickListener());
builder.show();
}

/**
 * Offsets lunarYear from 1800 by 116 and uses the remainders mod 10 and mod 12 as indexes into two
 * strings; any exception is logged and leaves an empty result. Example: 1984 gives year_val 300
 * and indexes 0 and 0, while years below 1684 give negative indexes and fail.
 */
public static String getGanzhiYear(int lunarYear) {
int year_step = 116;
String gzYear = "";
try {
int base_year = 1800;
int year_val = lunarYear - base_year + year_step;

char tiangan = "".charAt(year_val % 10);
char dizhi = "".charAt(year_val % 12);
gzYear = String.format("", tiangan, dizhi);
} catch (Exception ex) {
ex.printStackTrace();
}
return gzYear;
}

/**
 * Three cases: a blank URL or one ending in portrait.gif shows the bundled avatar drawable; a file
 * with the URL's file name already in the files directory is loaded through ImageCache; otherwise
 * BitmapLoadThread downloads it and ImageLoadHandler receives the result for this view and file
 * name. Any exception is swallowed and the view keeps its current image.
 */
public static void setAvatarImage(ImageView avatarImage, String avatarUrl) {
try {
Context context = avatarImage.getContext();
String fileUrl = context.getString(R.string.file_url);
if (DateUtil.isBlank(avatarUrl) || avatarUrl.endsWith("portrait.gif")) {
avatarImage.setImageBitmap(BitmapFactory.decodeResource(avatarImage.getResources(), R.drawable.avatar));
} else {
String fileName = FileUtils.getFileName(avatarUrl);
String localFile = context.getFilesDir() + File.separator
+ fileName;
File checkFile = new File(localFile);
if (checkFile.exists()) {
avatarImage.setImageBitmap(ImageCache.loadBitmap(
context, fileName));
} else {
context.getString(R.string.default_avatar_url);
DateUtil.isBlank(fileUrl);
ImageLoadHandler iLoad = new ImageLoadHandler(avatarImage,
fileName);
BitmapLoadThread workThread = new BitmapLoadThread(avatarUrl, iLoad);
workThread.start();
}
}
} catch (Exception e) {
// failures while loading the avatar are ignored
}
}

public static void startLogin(Context context) {
Intent it = new Intent(context, org.lorrilia.ui.LoginActivity.class);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
context.startActivity(it);
}

/**
 * The application object must be an AppContext or the cast throws; this only logs out and shows a
 * toast, without starting any activity.
 */
public static void restartApp(Activity context) {
AppContext appContext = (AppContext) context.getApplication();
appContext.logout();
showToast(context, "");
}

/**
 * Positive button opens the store page through MarketClickListener; negative goes to
 * RateRetryListener.
 */
public static void showRatePrompt(Context context) {
AlertDialog.Builder builder = null;
builder = new AlertDialog.Builder(context);

builder.setIcon(android.R.drawable.ic_dialog_info);
builder.setTitle("哥哥姐姐，这个软件做得还不错吧，给个好评，支持下吧");
builder.setPositiveButton("",
new MarketClickListener(context));
builder.setNegativeButton("",
new RateRetryListener(context)
);
builder.show();
}

/**
 * Joins getPackageString's id for method, the date from format, and a random number from 0 to
 * 9999, so two calls with the same method on the same day clash with a 1 in 10000 chance.
 */
public static String buildUniqueTag(int method, AppContext appContext) {
SimpleDateFormat format = new SimpleDateFormat("");
Calendar calendar = Calendar.getInstance();
String today = format.format(calendar.getTime());
String methodId = getPackageString(method, appContext);
Random random = new Random();
int randNum = random.nextInt(10000);
String tag = String.format("",
methodId, today, randNum);
return tag;
}

/**
 * Picks an id for methods 1 to 3, then replaces it when the lowercased package name matches a
 * known name; other methods keep methodId at its initial value.
 */
public static String getPackageString(int method, AppContext appContext) {
String methodId = "";
String pName = appContext.getPackageInfo2().packageName.toLowerCase();
switch (method) {
case 1:
methodId = "";
break;
case 2:
methodId = "";
break;
case 3:
methodId = "";
break;
default:
break;
}
if (pName.equals("")) {
switch (method) {
case 1:
methodId = "";
break;
case 2:
methodId = "";
break;
case 3:
methodId = "";
break;
default:
break;
}
} else if (pName.equals("org.lorrilia")) {
switch (method) {
case 1:
methodId = "";
break;
case 2:
methodId = "";
break;
case 3:
methodId = "";
break;
default:
break;
}
}
return methodId;
}

/**
 * True only if every char is in U+4E00..U+9FA5, the main CJK ideograph block; an empty string
 * gives true, and digits, punctuation or surrogate pairs give false.
 */
public static boolean isChineseText(String input) {
boolean res = true;
for (int i = 0; i < input.length(); i++) {
char c = input.charAt(i);
if (!(c >= 0x4E00 && c <= 0x9FA5)) {
res = false;
break;
}
}
return res;
}

public static void startActivityClass(Context context, Class<?> targetClass) {
Intent it = new Intent(context, targetClass);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
context.startActivity(it);
}

public static void showAlert(Context context, String title, String message) {
AlertDialog alertDialog = new AlertDialog.Builder(context)
.setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
.setMessage(message)
.setPositiveButton(R.string.st_confirm, new CloseClickListener())
.setNegativeButton(R.string.st_cancel, new CancelClickListener())
.create();
alertDialog.show();
}

/**
 * Starts LoginActivity exactly as startLogin does.
 */
public static void restartLogin(Context context) {
Intent it = new Intent(context, org.lorrilia.ui.LoginActivity.class);
it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
context.startActivity(it);
}

/**
 * Local time in the same format that parseTimestamp and DateUtil.parseDateTime read back.
 */
public static String currentTimestamp() {
SimpleDateFormat dateformat = new SimpleDateFormat(
"yyyy-MM-dd HH:mm:ss");
Calendar calendar = Calendar.getInstance();
String curTimestamp = dateformat.format(calendar.getTime());
return curTimestamp;
}

/**
 * Returns null when the text does not match the format.
 */
public static Date parseTimestamp(String timestamp) {
SimpleDateFormat dateFormat = new SimpleDateFormat(
"yyyy-MM-dd HH:mm:ss");
Date timeline = null;
try {
timeline = dateFormat.parse(timestamp);
} catch (ParseException e) {
e.printStackTrace();
}
return timeline;
}

/**
 * Confirm starts targetClass via StartActivityListener; cancel only dismisses.
 */
public static void showConfirmStart(final Context ctx,
final Class<?> targetClass, String prompt) {
AlertDialog.Builder builder = null;
builder = new AlertDialog.Builder(ctx);
builder.setIcon(android.R.drawable.ic_dialog_info);
builder.setTitle("");
builder.setMessage(prompt);
builder.setPositiveButton(R.string.st_confirm,
new StartActivityListener(ctx, targetClass));
builder.setNegativeButton(R.string.st_cancel,
new CancelClickListener());
builder.show();
}

/**
 * Uses the org.lorrilia.app.Task action, not the Message action BroadcastHandler sends; send
 * failures are only logged.
 */
public static void broadcastMessage(Context func, int messageId) {
try {
Intent intent = new Intent("org.lorrilia.app.Task");
intent.putExtra("MSG_WHAT", messageId);
func.sendBroadcast(intent);
} catch (Exception e) {
e.printStackTrace();
}
}

/**
 * BroadcastHandler uses the no-argument Handler constructor, so the calling thread needs a Looper
 * or construction throws.
 */
public static void fetchInBackground(Context context, String token) {
BroadcastHandler handler = new BroadcastHandler(context);
new RemoteFetchThread(context, token, handler).start();
}

/**
 * Days left out of 7 by task count: 3 tasks gives 4, and 7 or more gives 0, never negative.
 */
public static Integer getRemainingDays(AppContext appContext) {
Integer remainingDays = 0;
if(7 > appContext.getTaskCount()){
remainingDays = 7-appContext.getTaskCount();
}
return remainingDays;
}
}
