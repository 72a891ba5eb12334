package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * One access credential of the user, as the server answers it: a booking that lets the user
 * through a door from its start to its end.
 */
public class AccessCredentialsBean {
    private String CredentialId;
    private String DoorId;
    private String DoorName;
    private String StartTime;
    private String EndTime;

    public String getCredentialId() {
        return CredentialId;
    }
}
