package com.widget.multitype;

/** register(Class).to(binders...).withClassLinker(linker): one item class shown by several binders. */
public class OneToManyFlow<T> {
    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private ItemViewBinder<T, ?>[] binders;

    OneToManyFlow(MultiTypeAdapter adapter, Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    public final OneToManyFlow<T> to(ItemViewBinder<T, ?>... binders) {
        this.binders = binders;
        return this;
    }

    public void withClassLinker(ClassLinker<T> linker) {
        adapter.registerGroup(clazz, binders, linker);
    }
}
