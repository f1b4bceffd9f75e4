package air.com.wuba.cardealertong.common.view.component;

/**
 * The object a web page reaches as window.bangbangMApplication: executeCmd hands the app a JSON
 * command (see JSCommand).
 */
public interface jsOjbect {
    void executeCmd(String cmd);
}
