package com.widget.wheel.bean;

import java.io.Serializable;

/**
 * One level of the area wheel (province, city or county): an id and the name shown. Pickers that
 * reuse the wheel for other choices (dates, roles) fill it through setAreaId / setAreaName.
 */
public abstract class Area implements Serializable {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * getAreaId/setAreaId and getAreaName/setAreaName read and write the same id and name fields.
     */
    public String getAreaId() {
        return id;
    }

    public void setAreaId(String areaId) {
        id = areaId;
    }

    public String getAreaName() {
        return name;
    }

    public void setAreaName(String areaName) {
        name = areaName;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null when unset.
        return name;
    }
}
