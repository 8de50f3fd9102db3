package com.widget.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter whose items are shown by the binder registered for their class; a class
 * registered to several binders gets its binder from a ClassLinker. The view type is the index of
 * the binder in registration order.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<?> items = Collections.emptyList();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(null);
        binder.adapter = this;
    }

    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        return new OneToManyFlow<>(this, clazz);
    }

    <T> void registerGroup(Class<? extends T> clazz, ItemViewBinder<T, ?>[] group, ClassLinker<T> linker) {
        for (ItemViewBinder<T, ?> binder : group) {
            classes.add(clazz);
            binders.add(binder);
            linkers.add(linker);
            binder.adapter = this;
        }
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (!classes.get(i).isInstance(item)) {
                continue;
            }
            ClassLinker<Object> linker = (ClassLinker<Object>) linkers.get(i);
            if (linker == null) {
                return i;
            }
            Class<?> binderClass = linker.index(position, item);
            for (int j = i; j < classes.size() && classes.get(j) == classes.get(i); j++) {
                if (binders.get(j).getClass() == binderClass) {
                    return j;
                }
            }
            throw new IllegalStateException(binderClass + " is not registered for " + item.getClass());
        }
        throw new IllegalStateException("No binder registered for " + item.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder = (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType())).onViewRecycled(holder);
    }
}
