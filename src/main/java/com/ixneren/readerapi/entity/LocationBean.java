package com.ixneren.readerapi.entity;

import java.util.List;

/** A province with its cities. */
public class LocationBean {
    private String province;
    private List<Cities> cities;

    public String getProvince() {
        return province;
    }

    public List<Cities> getCities() {
        return cities;
    }

    public static class Cities {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
