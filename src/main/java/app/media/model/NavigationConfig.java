/*
 * Describes a navigation layout with a title, a subtitle and three fixed tabs: home, settings and
 * help. Each tab is a plain data record of display text, link targets, styling and state flags,
 * with no logic of its own.
 */
package app.media.model;

public class NavigationConfig {
    public String title;
    public String subtitle;
    public String expanded;
    public Tab home;
    public Tab settings;
    public Tab help;

    /**
     * The fields have no defaults, so unset strings stay null, flags stay false and position stays
     * 0.
     */
    public static class Tab {
        public String name;
        public String label;
        public String title;
        public String subtitle;
        public String iconUrl;
        public String action;
        public String target;
        public String value;
        public String badge;
        public String color;
        public String type;
        public String group;
        public String key;
        public String extra;
        public String hint;
        public String tooltip;
        public int position;

        public boolean visible;
        public boolean enabled;
        public boolean selected;
        public boolean locked;
        public String deepLink;
    }
}
