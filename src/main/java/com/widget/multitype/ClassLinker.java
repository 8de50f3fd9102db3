package com.widget.multitype;

import android.support.annotation.NonNull;

/** Picks, for an item registered to several binders, the binder class that shows it. */
public interface ClassLinker<T> {
    @NonNull
    Class<? extends ItemViewBinder<T, ?>> index(int position, @NonNull T t);
}
