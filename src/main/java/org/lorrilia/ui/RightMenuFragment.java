/*
 * Builds the right-side menu and keeps it current. onResume redraws the user block, starts
 * WeatherThread and registers a receiver for message and task badge counts, which onPause
 * unregisters. An avatar change goes from the camera or gallery to onActivityResult, an optional
 * copy into photoFile, and then AvatarThread. A social binding goes from doBindShare to the
 * ShareSDK callbacks, then through UIHandler to handleMessage and BindShareThread.
 */
package org.lorrilia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.lorrilia.R;
import org.lorrilia.api.UserApi;
import org.lorrilia.api.YunshiApi;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

/**
 * 右侧菜单：头像和用户名、今天的日历和运气分数、帐号信息、功能菜单、社交帐号绑定
 */
public final class RightMenuFragment extends BaseFragment implements PlatformActionListener,
		Handler.Callback {
	// 头像照片的存放目录
	static String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/hybz/Portrait/";
	/**
	 * Request codes passed to startActivityForResult. onActivityResult tells the two sources apart
	 * by these codes, and only the gallery needs the copy step.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	protected View rootView;
	ImageView avatarView;
	TextView nameText;
	// 今天的日历：公历、农历、干支、运气分数
	TextView solarDateText, lunarDateText, ganzhiText, scoreText;
	/**
	 * Filled by updateBadgeView from an intent's MSG_WHAT count.
	 */
	TextView messageBadge, taskBadge;

	// 头像：裁剪后的文件、相机和相册的输出位置、缩放后的图片
	String photoPath;
	/**
	 * copyPickedPhoto writes into photoFile and checks pickedUri first, so both must be set before
	 * a gallery result arrives.
	 */
	File photoFile;
	Uri pickedUri;
	Uri cameraUri;
	Bitmap avatarBitmap;

	UserApi bindTask;
	YunshiApi statusRequest;

	/**
	 * Item order must match the position cases in RightMenuItemClickListener and
	 * RightMenuSubItemClickListener.
	 */
	private final ArrayList<String> menuItems = new ArrayList<String>();
	/**
	 * The backing list of accountAdapter. refreshUserInfo clears and refills this same list
	 * object, so the adapter never needs replacing.
	 */
	private final ArrayList<String> accountItems = new ArrayList<String>();
	private ArrayAdapter<String> accountAdapter;
	/**
	 * Non-null only between onResume and onPause.
	 */
	private BadgeReceiver badgeReceiver;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout params of the layout's root element are not
		// applied.
		this.rootView = inflater.inflate(R.layout.fragment_right_menu, null);

		this.avatarView = (ImageView) rootView.findViewById(R.id.iv_menu_main_face);
		this.avatarView.setOnClickListener(new AvatarClickListener(this));
		this.nameText = (TextView) rootView.findViewById(R.id.tv_menu_main_login_desc);
		rootView.findViewById(R.id.ll_personinfo).setOnClickListener(new LoginGateClickListener(this));
		this.messageBadge = (TextView) rootView.findViewById(R.id.tv_rightmenu_message_badge);
		this.taskBadge = (TextView) rootView.findViewById(R.id.tv_rightmenu_task_badge);

		rootView.findViewById(R.id.img_rightmenu_qq).setOnClickListener(new QqBindClickListener(this));
		rootView.findViewById(R.id.img_rightmenu_wechat).setOnClickListener(new WechatBindClickListener(this));
		rootView.findViewById(R.id.img_rightmenu_sina).setOnClickListener(new WeiboBindClickListener(this));
		rootView.findViewById(R.id.img_rightmenu_fb).setOnClickListener(new FacebookBindClickListener(this));

		this.solarDateText = (TextView) rootView.findViewById(R.id.tv_rightmenu_gongli);
		this.lunarDateText = (TextView) rootView.findViewById(R.id.tv_rightmenu_nongli);
		this.ganzhiText = (TextView) rootView.findViewById(R.id.tv_rightmenu_gz);
		this.scoreText = (TextView) rootView.findViewById(R.id.tv_rightmenu_score);

		// The adapter wraps accountItems directly, so changes to the list appear after
		// notifyDataSetChanged.
		this.accountAdapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.row_menu,
				R.id.menuItem, this.accountItems);
		ListView accountList = (ListView) rootView.findViewById(R.id.rightmenu_userinfo);
		accountList.setAdapter(this.accountAdapter);
		accountList.setOnItemClickListener(new RightMenuSubItemClickListener(this));

		// Eight entries at positions 0 to 7. Both 用户登录 and 退出登录 stay listed whatever the login
		// state.
		this.menuItems.add("会员升级");
		this.menuItems.add("付费记录");
		this.menuItems.add("我的任务");
		this.menuItems.add("添加好友");
		this.menuItems.add("修改资料");
		this.menuItems.add("我的消息");
		this.menuItems.add("用户登录");
		this.menuItems.add("退出登录");
		ListView menuList = (ListView) rootView.findViewById(R.id.rightmenu_items);
		menuList.setAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.row_menu,
				R.id.menuItem, this.menuItems));
		menuList.setOnItemClickListener(new RightMenuItemClickListener(this));

		return this.rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so changes to the stored user appear when the menu comes back.
		refreshUserInfo();
		// A new WeatherThread starts on each resume, and its reply goes to WeatherResultHandler.
		new WeatherThread(this, new WeatherResultHandler(this)).start();

		// 新消息和任务的数目由广播送来
		badgeReceiver = new BadgeReceiver(this);
		// One receiver handles both message and task counts; a new receiver is created on each
		// resume.
		IntentFilter filter = new IntentFilter(BadgeReceiver.ACTION_MESSAGE);
		filter.addAction(BadgeReceiver.ACTION_TASK);
		// RECEIVER_NOT_EXPORTED exists from API 33; with it, only this app's own broadcasts reach
		// the receiver. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(badgeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(badgeReceiver, filter);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// This pairs with the registration in onResume. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		appContext.unregisterReceiver(badgeReceiver);
		badgeReceiver = null;
	}

	/**
	 * 显示当前用户：用户名（未登录时提示登录）、头像和帐号信息
	 */
	final void refreshUserInfo() {
		// user is used in both branches, so readUserInfo must return an object even when no one is
		// logged in.
		UserProfile user = appContext.readUserInfo();
		if (appContext.isLoggedIn()) {
			nameText.setText(user.getUsername());
			UiHelper.setAvatarImage(avatarView, user.getFace());
		} else {
			nameText.setText("点击登录");
			UiHelper.setAvatarImage(avatarView, null);
		}
		// Rebuilt from scratch each time as five rows in a fixed order: account, name, grade,
		// coins, friends.
		accountItems.clear();
		// The String fields go through toStringSafe. Credit and relation are passed to %s as they
		// are, which prints a null as null.
		accountItems.add(String.format("帐号：%s", DateUtil.toStringSafe(user.getUsername())));
		accountItems.add(String.format("姓名：%s%s", DateUtil.toStringSafe(user.getXing()),
				DateUtil.toStringSafe(user.getMing())));
		accountItems.add(String.format("等级：%s", DateUtil.toStringSafe(user.getGrade())));
		accountItems.add(String.format("金币：%s", user.getCredit()));
		accountItems.add(String.format("好友：%s", user.getRelation()));
		accountAdapter.notifyDataSetChanged();
	}

	/**
	 * 数目大于0时显示在标记上，否则显示text（空白时隐藏标记）
	 */
	static void updateBadgeView(TextView badge, Intent intent, String text) {
		// Example: MSG_WHAT 3 shows 3 and makes the badge visible. A count of 0, a missing extra
		// or a null intent falls back to text, and the badge is hidden when that text is blank.
		int count = intent == null ? 0 : intent.getIntExtra("MSG_WHAT", 0);
		if (count > 0) {
			badge.setText(String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setText(text);
			badge.setVisibility(DateUtil.isBlank(text) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 选择头像来源：拍照或相册
	 */
	final void showAvatarPicker(CharSequence[] items) {
		// The positions of the items are interpreted by PhotoChoiceListener.
		new AlertDialog.Builder(getActivity()).setTitle("上传头像")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(items, new PhotoChoiceListener(this)).create().show();
	}

	/**
	 * 拍照，照片直接存入output
	 */
	final void doTakePhoto(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the photo to output, so onActivityResult does not
		// read image data from camera results.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从相册选图，裁剪后存入output
	 */
	final void doPickPhotoFromGallery(Uri output) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// These extras ask for a square crop written to output. A picker that ignores them returns
		// the image in the result data instead, which copyPickedPhoto also handles.
		intent.putExtra("output", output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The chooser lets the user pick the app; its result still arrives under REQUEST_GALLERY.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_GALLERY);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled camera or gallery result ends here without starting an upload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_GALLERY) {
			// Gallery images are copied into photoFile first; camera results skip this step.
			copyPickedPhoto(data);
		}
		if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
			// Both sources share one upload path, and AvatarThread starts even if the copy
			// returned early.
			new AvatarThread(this, new AvatarResultHandler(this)).start();
		}
	}

	/**
	 * 相册的图片（写入pickedUri的文件，或者随结果返回）复制到photoFile等待上传
	 */
	private void copyPickedPhoto(Intent data) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// getPath turns pickedUri into a file path. If the picker wrote to that file, it takes
			// priority over the returned data.
			File picked = new File(pickedUri.getPath());
			if (picked.exists()) {
				in = appContext.getContentResolver().openInputStream(pickedUri);
			} else if (data != null && data.getData() != null) {
				in = appContext.getContentResolver().openInputStream(data.getData());
			}
			// With no source found, nothing is written and photoFile is left untouched.
			if (in == null) {
				return;
			}
			out = new FileOutputStream(photoFile);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally, so an early return and an IOException both close the
			// streams.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 绑定社交帐号：先在平台上登录并取得用户信息，结果由onComplete/onError/onCancel送到handleMessage
	 */
	final void doBindShare(Platform platform) {
		// The listener is set before showUser, so the results of this request reach onComplete,
		// onError and onCancel here.
		platform.setPlatformActionListener(this);
		platform.SSOSetting(true);
		// The callbacks act only on ACTION_USER_INFOR, which this user-info request produces.
		platform.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = platform;
			// UIHandler delivers the message to this fragment's handleMessage, where toasts and
			// view changes are done.
			UIHandler.sendMessage(msg, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(2, this);
		}
		// The stack trace is printed for every action, not only for user-info requests.
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	/**
	 * Codes: 1 signed in on the platform (send the binding), 2 error, 3 canceled, 4 bound (obj the
	 * updated user), 5 the server refused the binding.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			Platform platform = (Platform) msg.obj;
			// The platform's user id is lower-cased before binding, so the server always receives
			// it in one case.
			String openId = platform.getDb().getUserId().toLowerCase();
			// The binding call runs on its own thread, away from the handler.
			new BindShareThread(this, platform.getId(), openId).start();
		}
			break;
		case 2:
			UiHelper.showToastRes(appContext, R.string.login_error);
			break;
		case 3:
			UiHelper.showToastRes(appContext, R.string.login_canceled);
			break;
		case 4:
			// The returned user becomes the logged-in user before refreshUserInfo redraws from it.
			appContext.login((UserProfile) msg.obj);
			UiHelper.showToast(appContext, "绑定成功");
			refreshUserInfo();
			break;
		case 5:
			UiHelper.showToast(appContext, "绑定失败，请重试");
			break;
		}
		// Returns false for every code, whether handled or not.
		return false;
	}
}
