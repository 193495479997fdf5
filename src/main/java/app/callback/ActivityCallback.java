/*
 * Callback contract that receives either a list of activity beans or one activity's details, each
 * paired with a ReturnBean.
 */
package app.callback;

import com.renvato.model.ActivityQueryBean;
import com.renvato.model.ReturnBean;

import java.util.List;

public interface ActivityCallback {

	public void updateActivityListInfo(List<ActivityQueryBean> activities, ReturnBean returnBean);
	
	public void updateActivityDetailInfo(ActivityQueryBean activities, ReturnBean returnBean);
	
}
