/*
 * Observer that passes only LocalCareAppointmentModel notifications on to onReceived and ignores
 * other data; onReceived does nothing here, so a subclass overrides it to react.
 */
package com.cydarix.pocketpat.care.other;

import com.cydarix.pocketpat.model.LocalCareAppointmentModel;

import java.util.Observable;
import java.util.Observer;

public class PushWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof LocalCareAppointmentModel) {
        	LocalCareAppointmentModel localCareAppointmentModel = (LocalCareAppointmentModel) data;
            onReceived(localCareAppointmentModel);
        }
    }

    public void onReceived(LocalCareAppointmentModel localCareAppointmentModel) {
    }

}
