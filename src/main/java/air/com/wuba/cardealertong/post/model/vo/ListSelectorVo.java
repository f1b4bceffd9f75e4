package air.com.wuba.cardealertong.post.model.vo;

/**
 * One entry of a list picker (ListSelectorActivity): label shown, value picked (a server id or a position); type, url and method tell where the entries are loaded from.
 */
public class ListSelectorVo implements java.io.Serializable {

	private String label;
	private Object value;
	private String type;
	private String url;
	private String method;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
