/*
 * Callback delivering a version-update ReturnBean together with a message string.
 */
package app.callback;

import com.renvato.model.ReturnBean;

public interface VersionUpdateCallback {

	public void versionUpdate(ReturnBean returnBean, String msg);
	
}
