/*
 * Holds mutable app-wide state as public static fields, plus initStorage, which fixes the storage
 * root and the directories derived from it. While the first-launch preference is true (its
 * default), initStorage stores a storage path chosen from the storage status. Every call then
 * reads that path back and rebuilds the web, app and update directories under it.
 */
package com.sellero.shop.config;

import android.net.Uri;
import android.widget.Toast;

import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.PreferenceUtil;
import com.ogow.libs.util.StorageUtils2;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imlib.RongIMClient;

/**
 * Description: app状态
 */
public class AppState {
	
	public static Uri
			pendingUri = null;
	public static CharSequence
			pendingText = null;
			
	public static int
			currentTabIndex = 0,
			unreadCount = 0;


	public static String appVersionCode = "22";
	public static String loginStatus = "0";
	public static boolean isUpdating = false;
	public static boolean isNetworkReady = false;
	public static boolean isInitialized = false;
	/**
	 * 微信的api
	 */
	public static IWXAPI wxApi = null;
	public static String deviceCode = "A100005150D60D";
	public static String pushToken = "";
	public static String lastRoomId = "";
	public static boolean isLoggedIn = false;
	public static Boolean isMember = false;
	public static String writeCommentHint = "写评论";// 写评论提示
	public static boolean isLiveRoomOpen = false;


	// Rong
	public static RongIMClient rongClient = null;

	public static String storagePath = "";

	public static String cacheKey = "";

	// App api base url
	public static String apiBaseUrl = AppConfig.API_URL_PRE;
	public static boolean isDebugMode = false;

	public static String storageRoot = "";// 存储根路径

	public static String assetWebRoot = "";// assets web资源地址
	public static String webCacheDir = "";//web cache 存储地址
	public static String appDir = "";//应用存储地址
	public static String updateJarDir = "";//升级jar包地址
	public static String webRootUrl = "";// web资源地址
	public static String appDirCopy = "";
	public static String defaultWebRoot = "";// 网站地址

	/**
	 *  初始化存储路径
	 */
	public static void initStorage(){
		if (PreferenceUtil.getBoolean(AppContext.getContext(),"sp_key_first_launch", true)) {
			// Status 1 and 3 store AppConfig.FILES_DIR and status 2 the external storage path; any
			// other status stores nothing, and the read below falls back to FILES_DIR.
			switch (StorageUtils2.getStorageStatus()) {
				case 1:
					PreferenceUtil.putString(AppContext.getContext(), "storage_path",
							AppConfig.FILES_DIR);
					break;
				case 2:
					PreferenceUtil.putString(AppContext.getContext(), "storage_path",
							StorageUtils2.getExternalStoragePath());

					break;
				case 3:
					// Low space still falls back to the internal files directory, as status 1 does.
					Toast.makeText(AppContext.getContext(), "存储空间不足", Toast.LENGTH_SHORT).show();
					PreferenceUtil.putString(AppContext.getContext(), "storage_path",
							AppConfig.FILES_DIR);
					break;

			}
		}

		// A saved path wins; FILES_DIR is used only when none was saved.
		storageRoot = PreferenceUtil.getString(AppContext.getContext(),"storage_path", AppConfig.FILES_DIR);
		assetWebRoot = "file:///android_asset/web/";
		// With storageRoot "/r" and appVersionCode "22" this is "/r/shopapp/web22update", so each
		// version code gets its own web cache directory.
		webCacheDir = storageRoot+"/shopapp/web"+AppState.appVersionCode+"update";
		// Both web roots start at the bundled assets folder.
		webRootUrl = assetWebRoot;
		appDir = storageRoot+ "/shopapp";
		appDirCopy = appDir;
		updateJarDir=storageRoot+"/shopapp/update_jar";
		defaultWebRoot = assetWebRoot;
	}



}
