/* Replacement for the host application's service that a plug-in registers; the host calls it. */
package com.veldanex.server.service;

public interface IBundleInfoService {

	void doBusinessWhetherInstall();
}
