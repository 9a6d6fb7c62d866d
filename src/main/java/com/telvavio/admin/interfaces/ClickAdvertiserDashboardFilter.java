/*
 * Callback that delivers a FiltersAdvertiserDashboard object through onclickConfig.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;

public interface ClickAdvertiserDashboardFilter {
    void onclickConfig(FiltersAdvertiserDashboard data);


}
