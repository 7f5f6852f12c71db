/*
 * A Response holding three total counts and a list of per-name ListBean counts. The constructor
 * presets every field: totals of 17 unsold, 20 sold and 22 reserved, and a list that holds one
 * ListBean ("red", 11 sold, 12 unsold, 11 reserved) four times. The setters replace any of these
 * values afterwards.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.List;

public class RHGoodsDetailResponse extends Response {


    private int total_unsoldCount;
    private int total_soldCount;
    private int total_reservationCount;

    private List<ListBean> list;

    public RHGoodsDetailResponse() {
        // The totals are set directly and are not computed from the list entries.
        setTotal_unsoldCount(17);
        setTotal_soldCount(20);
        setTotal_reservationCount(22);
        ListBean listBean = new ListBean();
        listBean.setName("red");
        listBean.setSoldCount(11);
        listBean.setUnsoldCount(12);
        listBean.setReservationCount(11);
        List<ListBean> objectList = new ArrayList<>();
        objectList.add(listBean);
        // The same object is added four times, so a setter called on any entry changes all four,
        // and summing soldCount over the list gives 4 × 11 = 44.
        objectList.add(listBean);
        objectList.add(listBean);
        objectList.add(listBean);
        setList(objectList);
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal_reservationCount() {
        return total_reservationCount;
    }

    public int getTotal_soldCount() {
        return total_soldCount;
    }

    public int getTotal_unsoldCount() {
        return total_unsoldCount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal_reservationCount(int total_reservationCount) {
        this.total_reservationCount = total_reservationCount;
    }

    public void setTotal_soldCount(int total_soldCount) {
        this.total_soldCount = total_soldCount;
    }

    public void setTotal_unsoldCount(int total_unsoldCount) {
        this.total_unsoldCount = total_unsoldCount;
    }

    /**
     * Holds counts for one named entry, with no link back to the totals in the outer class.
     */
    public static class ListBean {

        private String name;
        private int soldCount;
        private int unsoldCount;
        private int reservationCount;

        public String getName() {
            return name;
        }

        public int getReservationCount() {
            return reservationCount;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public int getUnsoldCount() {
            return unsoldCount;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setReservationCount(int reservationCount) {
            this.reservationCount = reservationCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public void setUnsoldCount(int unsoldCount) {
            this.unsoldCount = unsoldCount;
        }
    }
}
