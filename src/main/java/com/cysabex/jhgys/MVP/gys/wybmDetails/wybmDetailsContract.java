/*
 * Declares the list callbacks that wybmDetails implements and the two loads a presenter must
 * offer: a server page by number, or the bundled asset list.
 */
package com.cysabex.jhgys.MVP.gys.wybmDetails;

import android.content.Context;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.WdxmResponse;

import java.util.List;

public interface wybmDetailsContract {
    interface View extends BaseContract.BaseView {
        void onListSuccess(List<WdxmResponse> dlList);

        void onListFailed(String msg);

        @Override
        void showError(String errorMsg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * The page is 1-based, as sent by the activity's paging.
         */
        void getNoticeList(int page);
        void getLocaFilesData(Context context);
    }
}
