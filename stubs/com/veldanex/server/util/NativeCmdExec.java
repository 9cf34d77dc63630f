/* Replacement for the host application's native commands: runs the machine's copy command. */
package com.veldanex.server.util;

public class NativeCmdExec {

	/**
	 * Copies src over dest, both already quoted, and returns the exit code of the copy.
	 */
	public static int executeCopy(String src, String dest) throws Exception {
		return new ProcessBuilder("sh", "-c", "cp " + src + " " + dest).inheritIO().start().waitFor();
	}
}
