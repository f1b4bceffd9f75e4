package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table CUSTOMERS.
 */
public class Customers {

    private Long id;
    private String name;
    private String phone;
    private String demand;
    private String source;
    private String remark;
    private String data;
    private Long modfytime;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public Customers() {
    }

    public Customers(Long id) {
        this.id = id;
    }

    public Customers(Long id, String name, String phone, String demand, String source, String remark, String data, Long modfytime, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.demand = demand;
        this.source = source;
        this.remark = remark;
        this.data = data;
        this.modfytime = modfytime;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getModfytime() {
        return modfytime;
    }

    public void setModfytime(Long modfytime) {
        this.modfytime = modfytime;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }
}
