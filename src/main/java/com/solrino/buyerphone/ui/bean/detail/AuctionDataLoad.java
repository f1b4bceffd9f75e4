/*
 * Holds everything a bidding detail page shows for one car: response objects for the auction,
 * seller, publication info, winning deal, bid car detail and failed auction, plus flat string and
 * count fields for the car's name, title documents, inspection fragments and order numbers.
 * Callers fill it through setters and read it back through getters, and nothing is validated along
 * the way. Only the gallery list and the winning deal object are created on first get, so those
 * two getters never return null while the other object getters can. galleryImgUrls and
 * galleryImgTexts read the gallery field directly, so the list must be set or fetched once before
 * either is called.
 */
package com.solrino.buyerphone.ui.bean.detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 竞价页面数据对象
 */
public class AuctionDataLoad {

	/**
	 * Stays null until setRespAuctionDetail is called, as do the seller and publication responses,
	 * so readers must check before dereferencing them.
	 */
	private RespAuctionDetail respAuctionDetail;
	private RespSellerDetail respSellerDetail;
	
	/**
	 * Public as well as reachable through getListReport and setListReport, so any code can replace
	 * it without the setter. The maps are raw, so their keys and value types are whatever the
	 * producer put in.
	 */
	public List<Map> listReport;
	private RespPubInfo respPubInfo;

	/**
	 * 中标详情
	 */
	private RespAuctionWsDeal respAuctionWsDeal;
	
	//车辆详细信息
	private RespMyBidCarDetail respMyBidCarDetail; 
	
	//流拍详情
	private RespEndAuction respEndAuction;

	//图片列表
	private List<RespCarFileInfo> respGalleryList;

	/**
	 * Replaces a null list, including one passed to setRespGalleryList, with a new empty list kept
	 * in the field. Items then added to the returned list are the ones galleryImgUrls later reads.
	 */
	public List<RespCarFileInfo> getRespGalleryList() {
        if (respGalleryList == null) {
            respGalleryList = new ArrayList<>();
        }
        return respGalleryList;
    }
    
    public void setRespGalleryList(List<RespCarFileInfo> respGalleryList) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // are visible here.
        this.respGalleryList = respGalleryList;
    }

	private String car_name;// 车辆名称
	private String car_info;// 车辆信息
	private String car_iflook;// 车辆状态
	private String car_start_pat;// 起拍价
	private String car_start_pat_price;
	private String car_coupon;// 优惠券数量

	private String car_title_zzsm_info1;// 车证说明1
	private String car_title_zzsm_info2;// 车证说明2
	private String car_title_zzsm_info3;// 车证说明3

	private String car_title_zzsm_info4;// 车证说明4

	private String car_title_zzsm;// 车证说明
	private String car_title_zzts;// 车证图示
	private String car_title_zzts1;// 车证图示
	private String car_title_zzts2;// 车证图示
	private String car_title_zzts3;// 车证图示
	private String car_title_zzts4;// 车证图示
	private String car_title_zzts4_content;
	private String car_title_zzts5;// 车证图示
	private String car_title_zzts5_content;
	private String car_title_zzts6;// 车证图示
	private String car_title_zzts7;// 车证图示
	
	private String car_title_ckzy_content;// 查看资源内容

	private String car_history_img1;// 车辆三证
	private String car_history_img2;// 车辆三证

	private String tbsh;// 太保验车序列号

	/**
	 * Each count is held apart from its image string and the setters never tie them together. A
	 * count stays 0 until its setter runs.
	 */
	private int gjkjss_count;// 官检快检碎片数量
	private String gjkjss_img;// 官检快检碎片
	private int wgkjss_count;// 销售顾问快检碎片数量
	private String wgkjss_img;// 销售顾问快检碎片
	private int nskjss_count;// 内审快检碎片数量
	private String nskjss_img;// 内审快检碎片

	/**
	 * Starts at 0, which is what getCartype returns for a car whose type was never set.
	 */
	private int cartype = 0;//车源类型
	
	private String orderserial;//太保单号
    private String standardCode;
    private String waitDealTime;
    /** 奔驰数据 */
    private int isBenzCar;

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_info() {
		return car_info;
	}

	public void setCar_info(String car_info) {
		this.car_info = car_info;
	}

	public String getCar_iflook() {
		return car_iflook;
	}

	public void setCar_iflook(String car_iflook) {
		this.car_iflook = car_iflook;
	}

	public String getCar_start_pat() {
		return car_start_pat;
	}

	public void setCar_start_pat(String car_start_pat) {
		this.car_start_pat = car_start_pat;
	}

	public String getCar_start_pat_price() {
		return car_start_pat_price;
	}

	public void setCar_start_pat_price(String car_start_pat_price) {
		this.car_start_pat_price = car_start_pat_price;
	}

	public String getCar_coupon() {
        return car_coupon;
    }

    public void setCar_coupon(String car_coupon) {
        this.car_coupon = car_coupon;
    }

    public String getCar_title_zzsm_info1() {
		return car_title_zzsm_info1;
	}

	public void setCar_title_zzsm_info1(String car_title_zzsm_info1) {
		this.car_title_zzsm_info1 = car_title_zzsm_info1;
	}

	public String getCar_title_zzsm_info2() {
		return car_title_zzsm_info2;
	}

	public void setCar_title_zzsm_info2(String car_title_zzsm_info2) {
		this.car_title_zzsm_info2 = car_title_zzsm_info2;
	}

	public String getCar_title_zzsm_info3() {
		return car_title_zzsm_info3;
	}

	public void setCar_title_zzsm_info3(String car_title_zzsm_info3) {
		this.car_title_zzsm_info3 = car_title_zzsm_info3;
	}

	public String getCar_title_zzts1() {
		return car_title_zzts1;
	}

	public void setCar_title_zzts1(String car_title_zzts1) {
		this.car_title_zzts1 = car_title_zzts1;
	}

	public String getCar_title_zzts2() {
		return car_title_zzts2;
	}

	public void setCar_title_zzts2(String car_title_zzts2) {
		this.car_title_zzts2 = car_title_zzts2;
	}

	public String getCar_title_zzts3() {
		return car_title_zzts3;
	}

	public void setCar_title_zzts3(String car_title_zzts3) {
		this.car_title_zzts3 = car_title_zzts3;
	}

	public String getCar_title_zzts4() {
		return car_title_zzts4;
	}

	public void setCar_title_zzts4(String car_title_zzts4) {
		this.car_title_zzts4 = car_title_zzts4;
	}

	public String getCar_title_ckzy_content() {
		return car_title_ckzy_content;
	}

	public void setCar_title_ckzy_content(String car_title_ckzy_content) {
		this.car_title_ckzy_content = car_title_ckzy_content;
	}

	public List<Map> getListReport() {
		return listReport;
	}

	public void setListReport(List<Map> listReport) {
		this.listReport = listReport;
	}

	public String getCar_history_img1() {
		return car_history_img1;
	}

	public void setCar_history_img1(String car_history_img1) {
		this.car_history_img1 = car_history_img1;
	}

	public String getCar_history_img2() {
		return car_history_img2;
	}

	public void setCar_history_img2(String car_history_img2) {
		this.car_history_img2 = car_history_img2;
	}

	public String getTbsh() {
		return tbsh;
	}

	public void setTbsh(String tbsh) {
		this.tbsh = tbsh;
	}

	public int getGjkjss_count() {
		return gjkjss_count;
	}

	public void setGjkjss_count(int gjkjss_count) {
		this.gjkjss_count = gjkjss_count;
	}

	public String getGjkjss_img() {
		return gjkjss_img;
	}

	public void setGjkjss_img(String gjkjss_img) {
		this.gjkjss_img = gjkjss_img;
	}

	public int getWgkjss_count() {
		return wgkjss_count;
	}

	public void setWgkjss_count(int wgkjss_count) {
		this.wgkjss_count = wgkjss_count;
	}

	public String getWgkjss_img() {
		return wgkjss_img;
	}

	public void setWgkjss_img(String wgkjss_img) {
		this.wgkjss_img = wgkjss_img;
	}

	public int getNskjss_count() {
		return nskjss_count;
	}

	public void setNskjss_count(int nskjss_count) {
		this.nskjss_count = nskjss_count;
	}

	public String getNskjss_img() {
		return nskjss_img;
	}

	public void setNskjss_img(String nskjss_img) {
		this.nskjss_img = nskjss_img;
	}

	public RespAuctionDetail getRespAuctionDetail() {
		return this.respAuctionDetail;
	}
	public void setRespAuctionDetail(RespAuctionDetail respAuctionDetail) {
		this.respAuctionDetail = respAuctionDetail;
	}

	public String getCar_title_zzsm() {
        return car_title_zzsm;
    }

	public void setCar_title_zzsm(String car_title_zzsm) {
    	this.car_title_zzsm = car_title_zzsm;
    }

	public String getCar_title_zzts() {
        return car_title_zzts;
    }

	public void setCar_title_zzts(String car_title_zzts) {
    	this.car_title_zzts = car_title_zzts;
    }

	public String getCar_title_zzts4_content() {
        return car_title_zzts4_content;
    }

	public void setCar_title_zzts4_content(String car_title_zzts4_content) {
    	this.car_title_zzts4_content = car_title_zzts4_content;
    }

	public String getCar_title_zzts5() {
        return car_title_zzts5;
    }

	public void setCar_title_zzts5(String car_title_zzts5) {
    	this.car_title_zzts5 = car_title_zzts5;
    }

	public String getCar_title_zzts5_content() {
        return car_title_zzts5_content;
    }

	public void setCar_title_zzts5_content(String car_title_zzts5_content) {
    	this.car_title_zzts5_content = car_title_zzts5_content;
    }

	public String getCar_title_zzts6() {
        return car_title_zzts6;
    }

	public void setCar_title_zzts6(String car_title_zzts6) {
    	this.car_title_zzts6 = car_title_zzts6;
    }

	public String getCar_title_zzts7() {
        return car_title_zzts7;
    }

	public void setCar_title_zzts7(String car_title_zzts7) {
    	this.car_title_zzts7 = car_title_zzts7;
    }

	public String getCar_title_zzsm_info4() {
        return car_title_zzsm_info4;
    }

	public void setCar_title_zzsm_info4(String car_title_zzsm_info4) {
    	this.car_title_zzsm_info4 = car_title_zzsm_info4;
    }
	
    public String[] galleryImgUrls(){
        // Sizes the array from the field rather than from getRespGalleryList, so the list must
        // already exist when this runs.
        String urls[] = new String[respGalleryList.size()];
        int n = 0;
        // Fills one slot per gallery item in list order from getFileName. For example, a list of
        // three files gives a three-element array, and an empty list gives an empty array.
        for (RespCarFileInfo fInfo : respGalleryList) {
            urls[n++] = fInfo.getFileName();
        }
        return urls;
    }

	// 4 张图时为简版图示标题，否则为完整图示标题
	public String[] galleryImgTexts() {
		// Like galleryImgUrls, this needs a non-null gallery list, since it calls size() on the
		// field directly.
		String[] texts = null;
		// Only a size of exactly 4 selects the short set, and every other size, 0 included, gets
		// the 18 labels. So when labels are paired with galleryImgUrls by index, the lengths agree
		// only for 4 or 18 photos: 10 photos leave labels 11 to 18 with no image.
		if (respGalleryList.size() == 4) {
			texts = new String[] { "左前45度", "中控与方向盘", "右后45度",
					"行驶证" };
		} else {
			// The labels walk down the left side front to back, pass the dashboard at position 5,
			// then come up the right side back to front, ending with the document photo.
			// Reordering them shifts every caption against its image.
			texts = new String[] { "左前45度", "左前水箱框架", "左侧避震器底座",
					"左A柱", "中控与方向盘", "左B柱", "左C柱", "左后翼子板角", "左后备箱底板",
					"右后翼子板角", "右后备箱底板", "右后45度", "右C柱", "右B柱", "右A柱",
					"右侧避震器底座", "右前水箱框架", "行驶本"

			};
		}
		return texts;
	}

	public RespAuctionWsDeal getRespAuctionWsDeal() {
		// Creates an empty deal object the first time it is read, so pages without a winning-bid
		// response can still call its getters. A null passed to setRespAuctionWsDeal is replaced
		// again on the next get.
		if (this.respAuctionWsDeal == null) {
			this.respAuctionWsDeal = new RespAuctionWsDeal();
		}
		return respAuctionWsDeal; 
	}

	public void setRespAuctionWsDeal(RespAuctionWsDeal respAuctionWsDeal) {
		this.respAuctionWsDeal = respAuctionWsDeal;
	}

	public RespPubInfo getRespPubInfo() {
		return respPubInfo;
	}

	public void setRespPubInfo(RespPubInfo respPubInfo) {
		this.respPubInfo = respPubInfo;
	}

	/**
	 * Unlike the deal getter, this returns null when no car detail was set, and the same holds for
	 * the failed-auction and seller getters below.
	 */
	public RespMyBidCarDetail getRespMyBidCarDetail() {
		return respMyBidCarDetail;
	}

	public void setRespMyBidCarDetail(RespMyBidCarDetail respMyBidCarDetail) {
		this.respMyBidCarDetail = respMyBidCarDetail;
	}

	public RespEndAuction getRespEndAuction() {
		return respEndAuction;
	}

	public void setRespEndAuction(RespEndAuction respEndAuction) {
		this.respEndAuction = respEndAuction;
	}

	public RespSellerDetail getRespSellerDetail() {
		return respSellerDetail;
	}

	public void setRespSellerDetail(RespSellerDetail respSellerDetail) {
		this.respSellerDetail = respSellerDetail;
	}

	/**
	 * Returns the initial 0 when the type was never set.
	 */
	public int getCartype() {
		return cartype;
	}

	public void setCartype(int cartype) {
		this.cartype = cartype;
	}

	public String getOrderserial() {
		return orderserial;
	}

	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	/**
	 * Kept as the raw string it was set with. No parsing happens here, so any format rules belong
	 * to the code that sets or displays it.
	 */
	public String getWaitDealTime() {
		return waitDealTime;
	}

	public void setWaitDealTime(String waitDealTime) {
		this.waitDealTime = waitDealTime;
	}

	/**
	 * An int flag rather than a boolean, 0 until set, so what non-zero values mean depends
	 * entirely on the code that sets it.
	 */
	public int getIsBenzCar() {
		return isBenzCar;
	}

	public void setIsBenzCar(int isBenzCar) {
		this.isBenzCar = isBenzCar;
	}
	

}
