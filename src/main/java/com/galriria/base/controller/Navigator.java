package com.galriria.base.controller;

public interface Navigator {

    <F extends NavigableFragment> F findFragment(Object fragmentOrTag);

    <T extends NavigableFragment> T currentFragment();

    <F extends NavigableFragment> F fragmentAt(int index);

    int size();

    String currentTag();

    int getCurrentIndex();

    boolean push(NavigableFragment fragment);

    boolean remove(Object fragmentOrTag);

    boolean removeFrom(int index);

    boolean replace(NavigableFragment fragment, Object fragmentOrTag);

    boolean show(Object fragmentOrTag);

    boolean showAt(int index);

    boolean hide(Object fragmentOrTag);

    boolean hideAt(int index);

    void setPendingIndex(int index);

    boolean allowsRootRemoval();
}
