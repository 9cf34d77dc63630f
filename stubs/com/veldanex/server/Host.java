/*
 * Stand-in for the host application's part: starts Equinox on the install directory args[0], installs
 * the class path's jars and the plug-in as bundles, starts cftcard.fix, calls its IBundleInfoService on
 * the thread that holds the SWT Display, then shuts the framework down.
 */
package com.veldanex.server;

import com.veldanex.server.service.IBundleInfoService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Host {

	public static void main(String[] args) throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("osgi.install.area", new File(args[0]).getAbsoluteFile().toURI().toString());
		props.put("eclipse.consoleLog", "true");
		props.put("org.osgi.framework.system.packages.extra",
				"com.veldanex.server.common,com.veldanex.server.service,com.veldanex.server.util");
		props.put("org.osgi.framework.executionenvironment", "J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-17");
		props.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.7.profile").toString());
		EclipseStarter.setInitialProperties(props);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		Bundle plugin = null;
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (!entry.contains("org.eclipse.osgi")) {
				Bundle bundle = context.installBundle("reference:" + new File(entry).toURI());
				if ("cftcard.fix".equals(bundle.getSymbolicName())) {
					plugin = bundle;
				}
			}
		}
		plugin.start();
		plugin.loadClass("org.eclipse.swt.widgets.Display").getMethod("getDefault").invoke(null);
		IBundleInfoService service = (IBundleInfoService) context.getService(
				context.getServiceReferences(IBundleInfoService.class.getName(), "(name=cftcard.fix)")[0]);
		service.doBusinessWhetherInstall();
		EclipseStarter.shutdown();
	}
}
