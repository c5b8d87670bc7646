/*
 * Declares the view callbacks and the presenter call for loading the purchase-method list: the
 * presenter fetches, then reports success, failure or an error message to the view.
 */
package com.cysabex.jhgys.MVP.gys.wybm;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.CgfsResponse;

import java.util.List;

public interface wybmFragentContract {
    interface View extends BaseContract.BaseView {
        void showError(String message);

        void onListSuccess(List<CgfsResponse> list);

        void onListFailed(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList();
    }
}
