/* Replacement for the host application's file helper, handing on to Equinox's FileLocator. */
package com.veldanex.server.common;

import java.net.URL;

import org.osgi.framework.Bundle;

public class FileUtil {

	/**
	 * Returns the file URL, as a string, of the entry at path in the bundle.
	 */
	public static String getFilePath(Bundle bundle, String path) throws Exception {
		// FileLocator is reached through the bundle: the host's class path holds a second copy.
		Class<?> locator = bundle.loadClass("org.eclipse.core.runtime.FileLocator");
		return locator.getMethod("toFileURL", URL.class).invoke(null, bundle.getEntry(path)).toString();
	}
}
