package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AppSettingBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final View menuAbout;

    @NonNull
    public final View menuBlack;

    @NonNull
    public final View menuBrowser;

    @NonNull
    public final View menuClearCache;

    @NonNull
    public final View menuContact;

    @NonNull
    public final View menuDayNight;

    @NonNull
    public final View menuFind;

    @NonNull
    public final View menuLanguage;

    @NonNull
    public final View menuLocation;

    @NonNull
    public final View menuLogout;

    @NonNull
    public final View menuNotificationSettings;

    @NonNull
    public final View menuOfflineNews;

    @NonNull
    public final View menuPreference;

    @NonNull
    public final View menuTopics;

    @NonNull
    public final View menuUpdate;

    @NonNull
    public final View menuWidget;

    public AppSettingBinding(@NonNull ScrollView root, @NonNull View menuAbout, @NonNull View menuBlack, @NonNull View menuBrowser, @NonNull View menuClearCache, @NonNull View menuContact, @NonNull View menuDayNight, @NonNull View menuFind, @NonNull View menuLanguage, @NonNull View menuLocation, @NonNull View menuLogout, @NonNull View menuNotificationSettings, @NonNull View menuOfflineNews, @NonNull View menuPreference, @NonNull View menuTopics, @NonNull View menuUpdate, @NonNull View menuWidget) {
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
        this.menuWidget = menuWidget;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
