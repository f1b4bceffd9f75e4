/*
 * Holds a dealer shop card made of six flat string fields and a nested ShopAction, which carries
 * an action, a trade line and a ContentBean describing the page to open. decode copies each string
 * only when its key is present and turns the shop_action value into a ShopAction through
 * JsonParser. encode writes the six strings back under the same keys, and adds the action as JSON
 * only when one is set. Sending reuses encode.
 */
package car.wuba.saas.wechat.imcore.msg;

import com.common.gmacs.msg.IMMessage;
import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class IMShopCardMsg extends IMMessage {

    public String shop_name;
    public String user_name;
    public String user_phone;
    public String shop_address;
    public String address_icon;
    public String address_action;

    /**
     * Describes the page target inside a shop action. The four-argument constructor fills only the
     * text fields and leaves every boolean flag at false.
     */
    public static class ContentBean {

        public String title;
        public String action;
        public String pagetype;
        public String url;
        public boolean showpub;
        public boolean showarea;
        public boolean isfinish;
        public boolean showsift;
        public boolean backtoroot;

        public ContentBean() {

        }

        public ContentBean(String title, String action, String pagetype, String url) {
            this.title = title;
            this.action = action;
            this.pagetype = pagetype;
            this.url = url;

        }

    }

    public static class ShopAction {
        public String action;
        public String tradeline;
        public ContentBean content;

        public ShopAction() {

        }

        public ShopAction(String action, String tradeline, ContentBean content) {
            this.action = action;
            this.tradeline = tradeline;
            this.content = content;
        }
    }

    public ShopAction shop_action;

    public IMShopCardMsg() {
        super("ershouche_cheshangtong_shop_card");
    }

    @Override
    public void decode(JSONObject msgJsonObj) {
        try {

            // Each key is checked with has first because getString throws on a missing key. A
            // missing key leaves the field at whatever value it held before decode.
            if (msgJsonObj.has("shop_name")) {
                shop_name = msgJsonObj.getString("shop_name");
            }

            if (msgJsonObj.has("user_name")) {
                user_name = msgJsonObj.getString("user_name");
            }

            if (msgJsonObj.has("user_phone")) {
                user_phone = msgJsonObj.getString("user_phone");
            }

            if (msgJsonObj.has("shop_address")) {
                shop_address = msgJsonObj.getString("shop_address");
            }

            if (msgJsonObj.has("address_icon")) {
                address_icon = msgJsonObj.getString("address_icon");
            }

            if (msgJsonObj.has("address_action")) {
                address_action = msgJsonObj.getString("address_action");
            }

            if (msgJsonObj.has("shop_action")) {
                try {
                    // getString returns the shop_action value as text, and parseToObj maps that
                    // text onto ShopAction. A parse failure here is caught so the strings read
                    // above stay set.
                    shop_action = JsonParser.parseToObj(msgJsonObj.getString("shop_action"), ShopAction.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encode(JSONObject msgData) {
        try {

            msgData.put("shop_name", shop_name);
            msgData.put("user_name", user_name);
            msgData.put("user_phone", user_phone);
            msgData.put("shop_address", shop_address);
            msgData.put("address_icon", address_icon);
            msgData.put("address_action", address_action);

            // A null shop_action is skipped, so the key is left out and decode leaves shop_action
            // unset.
            if (shop_action != null) {
                msgData.put("shop_action", JsonParser.parseToJson(shop_action));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeForSending(JSONObject msgData) {
        encode(msgData);
    }

    @Override
    public String getPlainText() {
        return "[二手车车商名片]";
    }

}
