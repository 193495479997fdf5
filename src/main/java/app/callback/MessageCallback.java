/*
 * Callback that hands a single QMCMessage to the implementer.
 */
package app.callback;

import com.renvato.model.QMCMessage;

public interface MessageCallback {

	public void onMessage(QMCMessage pm);
	
}
