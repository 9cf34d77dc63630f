/* Replacement for the host application's base install logic; as an adapter it does nothing. */
package com.veldanex.server.service;

public class BundleInfoAdapter implements IBundleInfoService {

	public void doBusinessWhetherInstall() {
	}
}
