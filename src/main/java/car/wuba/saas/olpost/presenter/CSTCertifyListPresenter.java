/*
 * Builds the list of certification options for a screen from the view's auth-type data and hands
 * it to a list adapter. initData turns each auth type into a display item with a name, an optional
 * icon, a certify kind and parameters, and skips types it does not know. getAdapter then wraps the
 * resulting list for the view's activity.
 */
package car.wuba.saas.olpost.presenter;

import android.os.Bundle;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTCertifyListAdapter;
import car.wuba.saas.olpost.bean.CertifyDataBean;
import car.wuba.saas.olpost.bean.CertifyItemBean;
import car.wuba.saas.olpost.interfaces.CSTCertifyListView;

import com.dortefen.certify.CertifyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 认证项列表
 */
public class CSTCertifyListPresenter extends BasePresenter<CSTCertifyListView> {
    /**
     * 认证列表adapter
     */
    private CSTCertifyListAdapter mAdapter;
    /**
     * 请求数据pagejumpBean
     */
    public PageJumpBean reqPageJumpBean;
    /**
     * 可见认证项列表
     */
    private List<CertifyItemBean> mData = new ArrayList<>();

    /**
     * 初始化数据方法
     */
    public void initData() {
        // Any exception, such as null data from the view, stops the loop, and items added before
        // it stay in mData. mData is not cleared here, so each call appends to earlier results.
        try {
            for (CertifyDataBean.AuthType auth : getView().getData().getAuthTypes()) {
                // Stays null when the auth type has no parameters or an empty map, so that item
                // carries no Bundle.
                Bundle params = null;
                //初始化params参数
                if (auth.getParams() != null && auth.getParams().size() > 0) {
                    params = new Bundle();
                    for (Map.Entry<String, String> entry : auth.getParams().entrySet()) {
                        params.putString(entry.getKey(), entry.getValue());
                    }
                }
                // Unknown types map to null and are skipped; the item stored is a second bean
                // built by the same call.
                if (getCertifyItem(auth.getType(), params) != null) {
                    mData.add(getCertifyItem(auth.getType(), params));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private CertifyItemBean getCertifyItem(String type, Bundle params) {
        // A switch on a String throws NullPointerException for a null type, which initData's catch
        // absorbs. Some entries have a null icon, and -101 also has no certify kind.
        switch (type) {
            case "3":
                return new CertifyItemBean("人脸认证", R.drawable.post_certify_image_rlrz, CertifyItem.ZHIMA, params);
            case "11":
                return new CertifyItemBean("网关核身认证", null, CertifyItem.MOBILE, params);
            case "2":
                return new CertifyItemBean("芝麻认证", R.drawable.post_certify_image_zmrz, CertifyItem.REALNAME, params);
            case "9":
                return new CertifyItemBean("微信认证", R.drawable.post_certify_image_wxrz, CertifyItem.WX_PAY, params);
            case "700":
                return new CertifyItemBean("对公账号认证", R.drawable.post_certify_image_dgzhrz, CertifyItem.PUBACCOUNT, params);
            case "7":
                return new CertifyItemBean("银行卡认证", null, CertifyItem.BANK, params);
            case "501":
                return new CertifyItemBean("营业执照普通认证", null, CertifyItem.LICENSE, params);
            case "100": {
                return new CertifyItemBean("营业执照法人认证", R.drawable.post_certify_image_yyzzfr, CertifyItem.LegalAuth, params);
            }
            case "-101": {
                return new CertifyItemBean("取消企业认证", null, null, params);
            }
            case "-2":
                return new CertifyItemBean("取消实名认证", null, CertifyItem.CANCELAUTH, params);
            default:
                return null;
        }
    }

    /**
     * 获取认证列表adapter
     *
     * @return adapter
     */
    public CSTCertifyListAdapter getAdapter() {
        // Makes a new adapter on every call, over the items that initData has built so far.
        mAdapter = new CSTCertifyListAdapter(getView().getActivity(), mData);
        return mAdapter;
    }
}
