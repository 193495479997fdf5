/*
 * Callback receiving personal info as a ReturnBean plus an extra info string.
 */
package app.callback;

import com.renvato.model.ReturnBean;

public interface PersonalInfoCallback {

	public void updatePersonalInfo(ReturnBean personalInfo, String info);
	
}
