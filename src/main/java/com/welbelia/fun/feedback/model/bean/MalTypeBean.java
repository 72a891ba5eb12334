package com.welbelia.fun.feedback.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the repair classification (for example the area, the position or the kind of
 * fault), with the classes the user may pick on it. The server lists the levels in order.
 */
public class MalTypeBean {

    private String TypeId;
    private String Name;
    private ArrayList<MalClassBean> Classes;

    public String getTypeId() {
        return TypeId;
    }

    public String getName() {
        return Name;
    }

    /**
     * Never null: a level the server sent without classes has an empty list.
     */
    public List<MalClassBean> getMalClassList() {
        if (Classes == null) {
            Classes = new ArrayList<>();
        }
        return Classes;
    }

    public static class MalClassBean {
        private String ClassId;
        private String Name;

        public String getClassId() {
            return ClassId;
        }

        public String getName() {
            return Name;
        }
    }
}
