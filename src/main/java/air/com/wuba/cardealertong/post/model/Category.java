package air.com.wuba.cardealertong.post.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A post category with its sub-categories, as PostCategoryProxy reads them from the category XML.
 */
public class Category {

	private String id;
	private String name;
	private List<Category> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Category> getChildren() {
		return children;
	}

	public void setChildren(List<Category> children) {
		this.children = children;
	}

	public void addChild(Category child) {
		if (children == null) {
			children = new ArrayList<Category>();
		}
		children.add(child);
	}
}
