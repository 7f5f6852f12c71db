/*
 * Response holding a Data record with a company name, a status and a phone number, all as strings,
 * each with a getter and a setter.
 */
package net.zennelia.lib.core.bean;

public class SupperManagerLogResponse extends Response{
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so every Data instance belongs to an enclosing
     * response object, and building one directly requires an outer instance.
     */
    public class Data{
        public String company_name;
        public String status;
        public String to_phone;


        public String getCompany_name() {
            return company_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTo_phone() {
            return to_phone;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTo_phone(String to_phone) {
            this.to_phone = to_phone;
        }
    }
}
