package air.com.wuba.cardealertong.common.utils.javascript;

import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A command a web page sends to the app: {"cmd": name, "args": [...], "sessionId": id}.
 * The answer goes back to the page under the same session id.
 */
public class JSCommand {

	private String cmd;
	private ArrayList<Object> args = new ArrayList<Object>();
	private String sessionId;
	private BaseActivity activity;

	public void initWidthJSONString(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			cmd = jo.optString("cmd");
			sessionId = jo.optString("sessionId");
			JSONArray ja = jo.optJSONArray("args");
			args.clear();
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					args.add(ja.get(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCmd() {
		return cmd;
	}

	public ArrayList<Object> getArgs() {
		return args;
	}

	public String getSessionId() {
		return sessionId;
	}

	public BaseActivity getActivity() {
		return activity;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public String toString() {
		return "JSCommand{cmd=" + cmd + ", args=" + args + ", sessionId=" + sessionId + "}";
	}
}
