/*
 * Callback with two results: a single ReturnBean or a list of market beans, each with a result
 * code.
 */
package app.callback;

import com.renvato.model.MarketBean;
import com.renvato.model.ReturnBean;

import java.util.List;

public interface MarketCallback {

	public void onMarketResult(ReturnBean returnBean, String resultCode);
	
	public void onMarketListLoaded(List<MarketBean> marketList, String resultCode);
	
}
