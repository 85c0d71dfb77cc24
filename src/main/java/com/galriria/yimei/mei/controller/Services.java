/*
 * Declares a Services activity whose nested Show fragment has no behaviour: every override is
 * empty and both its layout and container ids are 0.
 */
package com.galriria.yimei.mei.controller;

public class Services extends SuperActivity {

    public static class Show extends SuperFragment {

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public int getContainerId() {
            return 0;
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void refresh() {
        }

    }
}
