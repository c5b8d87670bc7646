/*
 * Contract between bsxzListActivity and bsxzPresenter. The presenter loads one page by index and
 * reports back through the view's success, failure or error callback.
 */
package com.cysabex.jhgys.MVP.gys.bsxz;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.BsxzResponse;

import java.util.List;

public interface bsxzListContract {
    interface View extends BaseContract.BaseView{

        void onListSuccess(List<BsxzResponse> dataList);

        void onListFailed(String msg);

        void showError(String msg);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getNoticeList(int pageIndex);
    }
}
