/*
 * Holds a staff listing grouped two levels deep. staff_list maps a group key ("admin", "sale",
 * "micro_store", "product_manager" or "warehouse_manager") to a map of Wrapper entries, each
 * holding a shop name and its staff. The per-group getters flatten one group's wrappers into a
 * single list, in the inner map's iteration order. All getters except getWarehouseManager return
 * null when staff_list or the group is missing; getWarehouseManager returns an empty list instead.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StaffResponse extends Response{
    /**
     * Each Wrapper must carry a non-null staff_list, because addAll receives it directly.
     */
    public List<Staff> getAdmins(){
        List<Staff> staffs = new ArrayList<>();
        if (staff_list != null){
            Map<String,Wrapper> wrapperMap = staff_list.get("admin");
            if (wrapperMap == null) return null;
            for (Wrapper wrapper : wrapperMap.values()) {
                staffs.addAll(wrapper.staff_list);
            }
            return staffs;
        }
        return null;
    }

    /**
     * Returns the admin group without flattening it, so its inner keys are kept, for example for
     * sortMapByKey.
     */
    public Map<String,Wrapper> getRealAdmins(){
        if (staff_list != null){
            return staff_list.get("admin");
        }
        return null;
    }

    /**
     * Copies the map into a TreeMap ordered by String.compareTo, so keys sort character by
     * character and "10" comes before "2". Null or empty input returns null rather than an empty
     * map, and keys must be non-null because compare calls o1.compareTo.
     */
    public Map<String,Wrapper> sortMapByKey(Map<String,Wrapper> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String,Wrapper> sortMap = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * The outer key is the group name the getters look up. The inner keys come as sent and matter
     * here only for iteration order and sortMapByKey.
     */
    public Map<String, Map<String, Wrapper>> staff_list;
    public List<Staff> getMicroStore(){
        List<Staff> staffs = new ArrayList<>();
        Map<String,Wrapper> wrapperMap = staff_list == null ? null : staff_list.get("micro_store");
        if (wrapperMap == null) return null;
        for (Wrapper wrapper : wrapperMap.values()) {
            staffs.addAll(wrapper.staff_list);
        }
        return staffs;
    }

    public List<Staff> getStaffs(){
        List<Staff> staffs = new ArrayList<>();
        if (staff_list != null){
            Map<String,Wrapper> wrapperMap = staff_list.get("sale");
            if (wrapperMap == null) return null;
            for (Wrapper wrapper : wrapperMap.values()) {
                staffs.addAll(wrapper.staff_list);
            }
            return staffs;
        }
        return null;
    }

    public List<Staff> getProductManager(){
        List<Staff> staffs = new ArrayList<>();
        Map<String,Wrapper> wrapperMap = staff_list == null ? null : staff_list.get("product_manager");
        if (wrapperMap == null) return null;
        for (Wrapper wrapper : wrapperMap.values()) {
            staffs.addAll(wrapper.staff_list);
        }
        return staffs;
    }

    public List<Staff> getWarehouseManager(){
        List<Staff> staffs = new ArrayList<>();
        Map<String,Wrapper> wrapperMap = staff_list == null ? null : staff_list.get("warehouse_manager");
        if (wrapperMap == null) return staffs;
        for (Wrapper wrapper : wrapperMap.values()) {
            staffs.addAll(wrapper.staff_list);
        }
        return staffs;
    }



    /**
     * Groups one shop's staff. Gson fills the fields when parsing, and the constructor lets
     * callers build an entry directly.
     */
    public static class Wrapper {
        public Wrapper(String name, List<Staff> list) {
            shop_name = name;
            staff_list = list;
        }
        public String shop_name;
        public List<Staff> staff_list;
    }


}
