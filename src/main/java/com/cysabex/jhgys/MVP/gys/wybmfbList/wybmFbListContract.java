/*
 * Declares the callbacks and the requests through which the package list screen and its presenter
 * talk to each other.
 */
package com.cysabex.jhgys.MVP.gys.wybmfbList;

import android.content.Context;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.BmfbResponse;

import java.util.List;

public interface wybmFbListContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<BmfbResponse> bmfbList);
        void onListFailed(String error);
        void showError(String errorMsg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getLocaFilesData(Context context);

        /**
         * pageNo is 1-based, because the activity's first request passes 1.
         */
        void getNoticeList(int type,int pageNo,String xmid);

    }
}
