/*
 * Plain data holder with public fields; its invitation field nests a Refer.
 */
package car.wuba.saas.wechat.vo;

public class Invitation {
    public String cst_yxfk_source;
    public String client_flag;
    public Refer invitation;
}
