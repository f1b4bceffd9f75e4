package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 用户的一条帖子（客户管理里发短信时选房源用）：/comm/getpostlist 的一项
 */
public class CrmPostVo implements Serializable {

	private static final long serialVersionUID = -3315512287617316481L;

	private String cateName;
	private String picUrl;
	private long postId;
	private String postUrl;
	private int state;
	private long time;
	private String title;
	private int vipPost;
	private int visCount;

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public long getPostId() {
		return postId;
	}

	public void setPostId(long postId) {
		this.postId = postId;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getVipPost() {
		return vipPost;
	}

	public void setVipPost(int vipPost) {
		this.vipPost = vipPost;
	}

	public int getVisCount() {
		return visCount;
	}

	public void setVisCount(int visCount) {
		this.visCount = visCount;
	}
}
