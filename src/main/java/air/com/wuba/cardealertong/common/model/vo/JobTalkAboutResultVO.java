/*
 * Holds a decoded server reply: an integer result code, a message, and a nested ResultEntity with
 * one job's details such as company, city, experience, salary, title, type, link and update time.
 * Both classes are plain holders with setters and getters and no checks. Any field stays null, or
 * 0 for numbers, until it is set.
 */
package air.com.wuba.cardealertong.common.model.vo;

public class JobTalkAboutResultVO {
//	{
//		"resultcode":"1",
//		"resultmsg": "success",
//		"result":   {
//						"jobid"        		：(通过qcode扫码获取到id)
//						"companyname"  		：(公司名称)
//						"cityid"       		：(城市id)
//						"cityname"       	：(城市名称)
//						"jobtype"      		：(职位类型)
//						"years"        		：(年 经验)
//						"sal"          		：(薪水)
//						"jobtitle"     		：(技能)
//						"joburl"       		：(url链接)
//						"updatetime"		(更新时间)
//					}
//
//	}
	private int resultcode;
	private String resultmsg;
	/**
	 * Stays null until setResult is called, so callers must check it before reading job fields.
	 */
	private ResultEntity result;
	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * JobTalkAboutResultVO and cannot be created without one.
	 */
	public class ResultEntity{
		private String jobid;
		private String companyname;
		private String cityname;
		private String years;
		private String sal;
		private String jobtitle;
		private String jobtype;
		private String joburl;
		/**
		 * This is the entity's only numeric field, and it is 0 when never set.
		 */
		private long   updatetime;
		public void setJobtitle(String jobtitle) {
			this.jobtitle = jobtitle;
		}
		public void setJobtype(String jobtype) {
			this.jobtype = jobtype;
		}
		public void setUpdatetime(long updatetime) {
			this.updatetime = updatetime;
		}
		public void setJoburl(String joburl) {
			this.joburl = joburl;
		}
		public void setCityname(String cityname) {
			this.cityname = cityname;
		}
		public void setYears(String years) {
			this.years = years;
		}
		public void setCompanyname(String companyname) {
			this.companyname = companyname;
		}
		public void setJobid(String jobid) {
			this.jobid = jobid;
		}
		public void setSal(String sal) {
			this.sal = sal;
		}
		public String getJobtitle() {
			return jobtitle;
		}
		public String getJobtype() {
			return jobtype;
		}
		public long getUpdatetime() {
			return updatetime;
		}
		public String getJoburl() {
			return joburl;
		}
		public String getCityname() {
			return cityname;
		}
		public String getYears() {
			return years;
		}
		public String getCompanyname() {
			return companyname;
		}
		public String getJobid() {
			return jobid;
		}
		public String getSal() {
			return sal;
		}
		
	}
	
	
	public void setResult(ResultEntity result) {
		this.result = result;
	}
	public void setResultmsg(String resultmsg) {
		this.resultmsg = resultmsg;
	}
	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}
	public ResultEntity getResult() {
		return result;
	}
	public String getResultmsg() {
		return resultmsg;
	}
	public int getResultcode() {
		return resultcode;
	}

}
