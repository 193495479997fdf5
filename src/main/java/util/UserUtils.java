package util;

import com.google.inject.Inject;
import com.renvato.model.UserBean;

import android.text.TextUtils;

import preference.PreferenceHelper;

/**
 * Keeps the signed-in user in the "addInfo" preferences, under the keys that ApiClient,
 * PublicParamBuilder and PushMessageService read (userno, accessToken), and the
 * user's number under lastuserNo, which stays when userno is cleared.
 */
public class UserUtils {

    @Inject
    private PreferenceHelper shellRW;

    public void saveUser(UserBean user) {
        shellRW.putString("addInfo", "userName", user.getUserName());
        shellRW.putString("addInfo", "password", user.getPassword());
        shellRW.putString("addInfo", "accessToken", user.getAccessToken());
        shellRW.putString("addInfo", "userno", user.getUserno());
        shellRW.putString("addInfo", "lastuserNo", user.getUserno());
        shellRW.putString("addInfo", "mobileId", user.getMobileId());
    }

    /**
     * Returns null while no user is stored.
     */
    public UserBean loadUser() {
        String userno = shellRW.getString("addInfo", "userno", "");
        if (TextUtils.isEmpty(userno)) {
            return null;
        }
        UserBean user = new UserBean();
        user.setUserName(shellRW.getString("addInfo", "userName", ""));
        user.setPassword(shellRW.getString("addInfo", "password", ""));
        user.setAccessToken(shellRW.getString("addInfo", "accessToken", ""));
        user.setUserno(userno);
        user.setMobileId(shellRW.getString("addInfo", "mobileId", ""));
        return user;
    }
}
