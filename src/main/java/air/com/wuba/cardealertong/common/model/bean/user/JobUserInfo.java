/*
 * Holds the recruiting-side company profile of a user as strings. The JSON constructor first fills
 * defaults through init and then overwrites each field whose key is present. If a JSONException
 * occurs, init runs again. userType is not part of init: it starts as "-1" and changes only
 * through the "isvip" key or its setter. companyper is never read from JSON and stays "100" unless
 * the setter is called.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import org.json.JSONException;
import org.json.JSONObject;

public class JobUserInfo {

	private String imageUrl;

	private String companyname;

	private String contact;

	private String jobType;

	private String userType = "-1";

	private String phone;

	private String createqy;

	private String createdJob;

	private String islogo;

	private String companyper;

	public JobUserInfo() {
		init();
	}

	public JobUserInfo(JSONObject newCompanyInfo) {

		// With a null argument init is skipped, so every string field except userType stays null,
		// and getCompanyper then reports "0".
		if (newCompanyInfo != null) {
			try {
				init();
				if (newCompanyInfo.has("companyname")) {
					companyname = newCompanyInfo.getString("companyname");
				}
				if (newCompanyInfo.has("jobtype")) {
					jobType = newCompanyInfo.getString("jobtype");
				}
				if (newCompanyInfo.has("isvip")) {

					userType = newCompanyInfo.getString("isvip");

				}
				if (newCompanyInfo.has("phone")) {

					phone = newCompanyInfo.getString("phone");

				}

				if (newCompanyInfo.has("contact")) {

					contact = newCompanyInfo.getString("contact");

				}

				if (newCompanyInfo.has("createqy")) {
					createqy = newCompanyInfo.getString("createqy");
				}
				if (newCompanyInfo.has("hasPost")) {
					// The "hasPost" key fills createdJob; the key and the field have different
					// names.
					createdJob = newCompanyInfo.getString("hasPost");
				}

				if (newCompanyInfo.has("imageUrl")) {
					// Rewrites the size segment of the image path, so ".../big/a.jpg" and
					// ".../small/a.jpg" both become ".../tiny/a.jpg".
					String logoString = newCompanyInfo.getString("imageUrl")
							.replace("/big/", "/tiny/")
							.replace("/small/", "/tiny/");
					imageUrl = logoString;
				}

				if (newCompanyInfo.has("islogo")) {

					islogo = newCompanyInfo.getString("islogo");

				}

			} catch (JSONException e) {
				// Puts back the defaults after a partial parse. Because init does not touch
				// userType, a value already read from "isvip" survives the failure.
				init();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Numeric-like flags default to "0", text fields default to "", and companyper defaults to
	 * "100".
	 */
	private void init() {
		jobType = "0";

		imageUrl = "";

		companyname = "";

		phone = "";

		contact = "";

		createdJob = "0";

		createqy = "0";

		islogo = "0";

		companyper = "100";

	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {

		this.imageUrl = imageUrl;

	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {

		this.jobType = jobType;

	}

	public String getUserType() {

		return userType;

	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getPhone() {

		return phone;

	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContact() {

		return contact;

	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCreateqy() {

		return createqy;

	}

	public void setCreateqy(String createqy) {

		this.createqy = createqy;

	}

	public String getCreatedJob() {
		return createdJob;
	}

	public void setCreatedJob(String createdJob) {
		this.createdJob = createdJob;
	}

	public boolean getLogo() {

		boolean boo = false;
		// Only the exact string "1" counts as having a logo; null, "0" or any other value gives
		// false.
		if ("1".equals(islogo)) {

			boo = true;

		}

		return boo;
	}

	public String getCompanyper() {
		// A null companyper, as left by the null-JSON constructor or a null setter argument, reads
		// as "0".
		return companyper == null ? "0" : companyper;

	}

	public void setCompanyper(String companyper) {
		this.companyper = companyper;
	}

}
