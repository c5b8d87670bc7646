/*
 * Pairs the callbacks the list screen implements with the presenter calls it makes. getNoticeList
 * answers through onListSuccess or onListFailed, and showError carries transport errors.
 */
package com.cysabex.jhgys.MVP.gys.wybmList;

import android.content.Context;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;

import java.util.List;

public interface wybmListContract {
    interface View extends BaseContract.BaseView{
        void onListSuccess(List<BmlbResponse> resp);
        void onListFailed(String error);
        @Override
        void showError(String errorMsg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getNoticeList(int page);
        void getLocaFilesData(Context context);
    }
}
