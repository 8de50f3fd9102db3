package framework.common.mvp.core.presenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes the presenter named by a view class's generic type argument (e.g. Foo extends BaseMVPActivity<P>). */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    /** A new P for view, or null when the class names none or it cannot be made. */
    @SuppressWarnings("unchecked")
    public static <P> P create(Object view) {
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                if (arg instanceof Class && com.cysanor.freebook.mvpbase.base.mvp.IPresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (P) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
