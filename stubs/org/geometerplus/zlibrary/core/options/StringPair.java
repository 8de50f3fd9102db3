// Stand-in for the text engine's option key: a group name and an option name.
package org.geometerplus.zlibrary.core.options;

public final class StringPair {
    public final String Group;
    public final String Name;

    public StringPair(String group, String name) {
        Group = group;
        Name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringPair && Group.equals(((StringPair) o).Group) && Name.equals(((StringPair) o).Name);
    }

    @Override
    public int hashCode() {
        return Group.hashCode() * 31 + Name.hashCode();
    }
}
