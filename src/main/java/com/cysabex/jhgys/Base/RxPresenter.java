/*
 * Gives presenters a view field, set by attachView, and a CompositeSubscription that collects each
 * request through addSubscribe; detachView cancels them all and drops the view.
 */
package com.cysabex.jhgys.Base;

import com.cysabex.jhgys.api.Api;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter: holds the attached view, the API client and the running subscriptions.
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {
    protected T view;
    protected Api waterApi = Api.getInstance();
    protected Api TokenApi_2 = Api.getInstance();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected void addSubscribe(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    /** Ends the running requests and lets go of the view, for a screen that is destroyed. */
    public void detachView() {
        // Unsubscribing before clearing the view keeps pending callbacks from reaching a null
        // view; after this, the composite also unsubscribes anything added later.
        mCompositeSubscription.unsubscribe();
        this.view = null;
    }
}
