package com.cyvinia.recettespourthermomix.menu;

import java.io.Serializable;

/**
 * One tab: its title, the fragment that shows it and the filter that fragment applies. Overview
 * categories also carry an image.
 */
public class Action implements Serializable {

    public String name;
    public Class<?> mClass;
    public String filterOn;
    public String filter;
    public String categoryImageUrl;

    public static class Builder {
        private final Action action = new Action();

        public Builder(String name) {
            action.name = name;
        }

        public Builder withFragment(Class<?> fragmentClass) {
            action.mClass = fragmentClass;
            return this;
        }

        public Builder withFilter(String filterOn, String filter) {
            action.filterOn = filterOn;
            action.filter = filter;
            return this;
        }

        public Action build() {
            return action;
        }
    }
}
