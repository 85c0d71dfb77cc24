/*
 * Contract for the header and footer indicators: a State to get and set, the content size, and
 * pull progress through onPull.
 */
package com.galriria.yimei.mei.activity.puller;

public interface ILoadingLayout {

    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA
    }

    public State getState();

    public void setState(State state);

    public int getContentSize();

    public void onPull(float scaleOfHeight);

}
