/*
 * Presenter base that keeps its view in mView from attachView until detachView, after which mView
 * is null.
 */
package com.beldelia.medical_case.base;

/**
 * Presenter基类，持有View
 */
public class BasePresenter<V extends BaseContract.BaseView> {
    protected V mView;

    @SuppressWarnings("unchecked")
    public void attachView(BaseContract.BaseView view) {
        this.mView = (V) view;
    }

    public void detachView() {
        this.mView = null;
    }
}
