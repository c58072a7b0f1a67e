/*
 * Holds typed references to the settings screen: a ScrollView root and sixteen MenuItemView
 * entries, one per menu action. The constructor stores each argument as given and does no view
 * lookup, so whoever builds it must supply views from the matching layout and in the matching
 * order.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.MenuItemView;

public final class AppSettingBinding implements ViewBinding {
    /**
     * The root is a ScrollView, but getRoot returns it typed only as View, so callers that need
     * scroll methods read this field instead.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final MenuItemView menuAbout;

    @NonNull
    public final MenuItemView menuBlack;

    @NonNull
    public final MenuItemView menuBrowser;

    @NonNull
    public final MenuItemView menuClearCache;

    @NonNull
    public final MenuItemView menuContact;

    @NonNull
    public final MenuItemView menuDayNight;

    @NonNull
    public final MenuItemView menuFind;

    @NonNull
    public final MenuItemView menuLanguage;

    @NonNull
    public final MenuItemView menuLocation;

    @NonNull
    public final MenuItemView menuLogout;

    @NonNull
    public final MenuItemView menuNotificationSettings;

    @NonNull
    public final MenuItemView menuOfflineNews;

    @NonNull
    public final MenuItemView menuPreference;

    @NonNull
    public final MenuItemView menuTopics;

    @NonNull
    public final MenuItemView menuUpdate;

    @NonNull
    public final MenuItemView menuWidget;

    /**
     * All sixteen menu parameters share one type and are matched to fields by position alone, so
     * swapping two arguments still compiles but wires the wrong entries.
     */
    public AppSettingBinding(@NonNull ScrollView root, @NonNull MenuItemView menuAbout, @NonNull MenuItemView menuBlack, @NonNull MenuItemView menuBrowser, @NonNull MenuItemView menuClearCache, @NonNull MenuItemView menuContact, @NonNull MenuItemView menuDayNight, @NonNull MenuItemView menuFind, @NonNull MenuItemView menuLanguage, @NonNull MenuItemView menuLocation, @NonNull MenuItemView menuLogout, @NonNull MenuItemView menuNotificationSettings, @NonNull MenuItemView menuOfflineNews, @NonNull MenuItemView menuPreference, @NonNull MenuItemView menuTopics, @NonNull MenuItemView menuUpdate, @NonNull MenuItemView menuWidget) {
        this.root = root;
        this.menuAbout = menuAbout;
        this.menuBlack = menuBlack;
        this.menuBrowser = menuBrowser;
        this.menuClearCache = menuClearCache;
        this.menuContact = menuContact;
        this.menuDayNight = menuDayNight;
        this.menuFind = menuFind;
        this.menuLanguage = menuLanguage;
        this.menuLocation = menuLocation;
        this.menuLogout = menuLogout;
        this.menuNotificationSettings = menuNotificationSettings;
        this.menuOfflineNews = menuOfflineNews;
        this.menuPreference = menuPreference;
        this.menuTopics = menuTopics;
        this.menuUpdate = menuUpdate;
        // Every field is final and assigned exactly once here, so a binding never changes which
        // views it refers to after construction.
        this.menuWidget = menuWidget;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
