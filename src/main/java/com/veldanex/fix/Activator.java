/*
 * Eclipse plug-in activator that, on start, stores itself as the shared instance and registers a
 * bundle-info service tagged with the plug-in ID. When that service's install hook runs, it
 * compares the rt.jar packaged in this bundle with the rt.jar under the installation's jre/lib
 * folder. If they differ, it informs the user, copies the packaged file over with a native command
 * and ends the process once the copy succeeds. stop clears the shared instance.
 */
package com.veldanex.fix;

import com.veldanex.server.common.FileUtil;
import com.veldanex.server.service.BundleInfoAdapter;
import com.veldanex.server.service.IBundleInfoService;
import com.veldanex.server.util.NativeCmdExec;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.LocationManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "cftcard.fix";

	private static final String RT_JAR_VERSION = "RT_JAR_VERSION";
	// The shared instance
	private static Activator plugin;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		registerBundleInfoService(context);
	}

	private void registerBundleInfoService(BundleContext context) {
		Hashtable<String, String> ht = new Hashtable<String, String>();
		ht.put("name", PLUGIN_ID);
		// The "name" property lets consumers of IBundleInfoService pick this registration by
		// plug-in ID.
		context.registerService(IBundleInfoService.class, new CftFixService(), ht);
	}

	class CftFixService extends BundleInfoAdapter {

		@Override
		public void doBusinessWhetherInstall() {
			// 如果本地的rt.jar和插件里的rt.jar大小不一致的话,就做一次拷贝
			updateNewRtJar();
			super.doBusinessWhetherInstall();
		}

		private void updateNewRtJar() {
			try {
				Bundle bundle = Platform.getBundle(PLUGIN_ID);
				String srcFile = FileUtil.getFilePath(bundle, "jre/lib/rt.jar");
				// Drops the first six characters of the bundle file path before separators are
				// converted.
				srcFile = srcFile.substring(6);
				srcFile = srcFile.replace('/', File.separatorChar);
				String destFile = getLocalPath() + "jre/lib/rt.jar";
				destFile = destFile.replace('/', File.separatorChar);
				WorkbenchPlugin.log("srcFile:" + srcFile);
				WorkbenchPlugin.log("destFile:" + destFile);
				// 通过比较两个rt.jar的size来确定是否需要拷贝
				FileInputStream srcFiSt = new FileInputStream(new File(srcFile));
				// Sizes come from FileInputStream.available, and equality alone means no copy.
				int srcSize = srcFiSt.available();
				srcFiSt.close();
				FileInputStream destFiSt = new FileInputStream(new File(destFile));
				int destSize = destFiSt.available();
				destFiSt.close();
				if (srcSize == destSize) {
					WorkbenchPlugin.log("srcFile destFile same size,return;");
					return;
				} else {
					MessageDialog.openInformation(null, "系统提示", "由于软件核心模块发生了变更，软件即将关闭，请您重新启动软件，谢谢！！");
				}
				// Quoting keeps a path containing spaces as one argument to the native copy.
				srcFile = "\"" + srcFile + "\"";
				destFile = "\"" + destFile + "\"";
				int resp = NativeCmdExec.executeCopy(srcFile, destFile);
				WorkbenchPlugin.log("resp:" + resp);
				if (resp == 0) {
					// Only a zero result ends the process; any other result leaves the application
					// running with the old file.
					System.exit(0);
				}
			} catch (Exception e) {
				// Any failure, such as a missing file, is only printed, and installation
				// continues.
				e.printStackTrace();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * 获取安装路径
	 * 
	 * @return
	 */
	private String getLocalPath() {
		Location installLoc = LocationManager.getInstallLocation();
		String path = null;
		if (installLoc != null) {
			URL installURL = installLoc.getURL();
			path = installURL.getPath();
		}
		// Strips the leading character of the URL path, so "/C:/app/" becomes "C:/app/".
		return path.substring(1);
	}

}
