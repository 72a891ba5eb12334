package com.welbelia.Module.moduleImpl.model.buzObj;

/**
 * The kinds of argument and result the business-object data models take and give.
 */
public class BaseBuzObjDataManager {

    /** Anything with an id. */
    public interface BuzObj {
        String getIdStr();
    }

    /** The result of an upload or change: ResultType 1 is success, with the server's message. */
    public interface ResultType {
        int getResultType();

        String getResultMessage();
    }

    public interface GetBuzObjDetailArg {
        String getIdStr();
    }

    public interface GetBuzObjDetail4EditingArg {
        /** The object is a new one, made on the device and not uploaded yet. */
        boolean isLocalAdditionBuzObj();

        /** The object being edited is kept on the device's disk. */
        boolean isSaveLocalInDisk();
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }

    public interface UploadBuzObjArg {
    }

    public interface ModifyBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }
}
