package com.cysanor.freebook.mvpbase.base.mvp;

/** The presenter side of a contract (requests made for a view). */
public interface MvpPresenter {
}
