/*
 * Callback receiving a loaded list of bet-site beans together with a lottery id string.
 */
package app.callback;

import com.renvato.model.LotteryBetSitesBean;

import java.util.List;

public interface BetSitesCallback {

	public void onBetSitesLoaded(List<LotteryBetSitesBean> betSitesList, String lotteryId);
	
}
