/*
 * Declares the view and presenter roles for one project's package list. The presenter loads a page
 * for a project id, list kind and page number, and the view takes rows, failures or error
 * messages.
 */
package com.cysabex.jhgys.MVP.gys.ybmxmfb;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;

import java.util.List;

public interface ybmxmFbContract {
    interface View extends BaseContract.BaseView {
        void showError(String msg);
        void onListSuccess(List<YbmfbResponse> list);
        void onListFailed(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoticeList(String xmid,int lb, int pageNum);
    }
}
