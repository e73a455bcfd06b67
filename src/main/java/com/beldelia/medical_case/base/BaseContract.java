/*
 * MVP contract in which a presenter attaches to a view of its own BaseView subtype and later
 * detaches from it.
 */
package com.beldelia.medical_case.base;

/**
 * @description MVP的契约类，定义View层和Presenter层的接口
 */

public interface BaseContract {
    interface BasePresenter<T extends BaseView> {
        void attachView(T view);

        void detachView();
    }

    //空的View接口
    interface BaseView {
    }
}
