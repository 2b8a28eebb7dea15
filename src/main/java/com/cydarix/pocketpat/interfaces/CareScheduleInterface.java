/*
 * Delivers the picked LocalCareAppointmentModel to the listener, one schedule object per click.
 */
package com.cydarix.pocketpat.interfaces;

import com.cydarix.pocketpat.model.LocalCareAppointmentModel;

/**
 * Description: 上门服务selectValue回调
 */
public interface CareScheduleInterface {
    public void careScheduleOnClick(LocalCareAppointmentModel schedule);
}
