package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table SERVER_LIST.
 */
public class ServerList {

    private Long id;
    private String ip;
    private Integer port;
    private Long time;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public ServerList() {
    }

    public ServerList(Long id) {
        this.id = id;
    }

    public ServerList(Long id, String ip, Integer port, Long time, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.ip = ip;
        this.port = port;
        this.time = time;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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
