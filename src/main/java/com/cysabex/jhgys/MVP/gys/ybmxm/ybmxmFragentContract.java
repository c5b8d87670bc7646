/*
 * Declares the paired view and presenter roles for the paged list. The presenter loads a page by
 * number, and the view receives rows, failures or error messages.
 */
package com.cysabex.jhgys.MVP.gys.ybmxm;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;

import java.util.List;

public interface ybmxmFragentContract {
    interface View extends BaseContract.BaseView {
        void showError(String msg);
        void onListSuccess(List<YbmxmResponse> list);
        void onListFailed(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(int pageNum);
    }
}
