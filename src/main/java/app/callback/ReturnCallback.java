/*
 * Callback delivering a ReturnBean with its request string, plus a separate completion notice.
 */
package app.callback;

import com.renvato.model.ReturnBean;

/**
 * 
 * 描述 : ReturnCallback回调接口
 * 
 */

public interface ReturnCallback {

    public void onReturnResult(ReturnBean returnBean, String request);
    
    public void onComplete();
    
}
