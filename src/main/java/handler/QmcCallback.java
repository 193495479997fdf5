package handler;

import android.content.Context;

import com.renvato.model.BaseBean;

import java.util.List;

/**
 * What a screen gets back from QmcEventHandler, on the main thread.
 */
public interface QmcCallback {

    public void errorCode_SUCCESS(BaseBean result, String flag);

    public void errorCode_SUCCESS(List<BaseBean> list, String message);

    public void errorCode_ERROR(String msg);

    public Context getContext();
}
