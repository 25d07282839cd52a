package com.meldavan.sanamterikasam.GetterSetter;

/**
 * A row of TBL_MORE_APP. appIcon is the icon's file name under AppConstants.appIconBaseUrl.
 */
public class MoreAppItem {
    public int assignAppId;
    public String assignAppPackage, appName, appPackage, appLink, appIcon, priorityId, description, entryDate;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getDescription() {
        return description;
    }
}
