package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * A text of the estate's, by type (see HandoverAppointmentServerInterface.GetOtherInfoArg).
 */
public class OtherInfoBean {
    int Type;
    String Content;

    public String getContent() {
        return Content;
    }
}
