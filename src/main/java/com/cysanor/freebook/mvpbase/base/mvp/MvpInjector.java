package com.cysanor.freebook.mvpbase.base.mvp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Creates the presenter fields of a view that are still empty and attaches the view to them. */
public final class MvpInjector {
    private MvpInjector() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void inject(MvpView view) {
        if (view == null) {
            return;
        }
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> type = f.getType();
                if (!IPresenter.class.isAssignableFrom(type) || type.isInterface()
                        || Modifier.isAbstract(type.getModifiers()) || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    if (f.get(view) == null) {
                        IPresenter p = (IPresenter) type.newInstance();
                        p.attachView(view);
                        f.set(view, p);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
