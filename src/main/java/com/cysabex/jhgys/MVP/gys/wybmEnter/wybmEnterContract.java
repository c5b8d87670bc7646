/*
 * Defines the contract between the enrollment screen and its presenter: the callbacks the view
 * receives for enrollment and contact-list results, and the requests the view can make.
 */
package com.cysabex.jhgys.MVP.gys.wybmEnter;

import android.content.Context;

import com.cysabex.jhgys.Base.BaseContract;
import com.cysabex.jhgys.Model.base.resp.LxrResponse;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

/**
 * 项目报名契约类
 */

public interface wybmEnterContract {

    interface View extends BaseContract.BaseView {


        /**
         * 报名成功回去数据
         */
        void onBMSuccess(String msg);


        /**
         * 供应商联系人列表加载成功
         */
        void onListSuccess(List<LxrResponse> list);

        /**
         * 供应商联系人列表加载失败
         */
        void onListFailed(String msg);

        /**
         * 请求数据错误
         */
        @Override
        void showError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * This overload also sends the selected images; the shorter overload below omits them.
         */
        void sendbmxx(String xmid, int xmly, String name, String phone, String email, String tel, String fax, ArrayList<String> packageIds, ArrayList<TImage> images);

        void sendbmxx(String xmid, int xmly, String name, String phone, String email, String tel, String fax, ArrayList<String> packageIds);

        void getLocaFilesData(Context context);

        /**
         * Loads the supplier's contact list; the result comes back through onListSuccess or
         * onListFailed.
         */
        void getlxrlist();
    }
}
