package com.mobile.cleaner.app.ui.base;

/**
 * Base presenter interface of the Model-View-Presenter pattern.
 * A presenter can be attached to a view and detached from it.
 */
public interface MvpPresenter<T extends MvpView> {

    /**
     * Attach the view to the presenter.
     * @param mvpView
     */
    public abstract void attachView(T mvpView);

    /**
     * Detach the view from the presenter.
     */
    public abstract void detachView();
}
