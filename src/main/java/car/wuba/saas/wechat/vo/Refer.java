/*
 * Plain data holder whose public string fields describe one refer, such as id, cateid and title.
 */
package car.wuba.saas.wechat.vo;

public class Refer {
    public String id;
    public String cate_extra;
    public String cateid;
    public String cityid;
    public String title;
    public String rootcateid;
    public String role;
    public String scene;
    public String url;

}
