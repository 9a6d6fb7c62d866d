/*
 * Callback that delivers a ConfigPass object through onclickConfig.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.statistics.ConfigPass;

public interface ClickStatisticsFilter{
    void onclickConfig(ConfigPass data);
}
