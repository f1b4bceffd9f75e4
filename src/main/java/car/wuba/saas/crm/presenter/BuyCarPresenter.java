package car.wuba.saas.crm.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.constant.CRMDictionary;
import car.wuba.saas.crm.contract.BuyCarView;
import car.wuba.saas.crm.model.CRMBuyCarBean;
import car.wuba.saas.crm.model.CRMGetBuyCarDetailBean;
import car.wuba.saas.crm.model.CarBrandInfoVo;
import car.wuba.saas.crm.view.activity.CRMCarTypeActivity;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The buy-requirement editor: keeps the customer's buy requirement as it is chosen (budget, car types, up to three
 * brand series, car age, colour, mileage, gearbox, emission), loads the kept one when editing ("editType" "1"), and
 * saves it; after saving it returns to the page that opened it ("jumpPage" "1") or opens the customer's detail.
 */
public class BuyCarPresenter extends BasePresenter<BuyCarView> {
    private static final String EDIT = "1";
    private static final String FROM_PAGE = "1";
    private static final String SUV = "SUV";
    private static final String THREE = "三厢";
    private static final String MPV = "MPV";
    private static final List<String> OWN_TYPES = Arrays.asList(SUV, THREE, MPV);
    private static final String NO_LIMIT = "不限";
    private static final String[] BUY_TIMES = {NO_LIMIT, "0-1", "1-3", "3-5", "5-10"};

    private String mCustomerCardId;
    private final CRMBuyCarBean mBuyCarInfo = new CRMBuyCarBean();
    private final ArrayList<String> mCarTypes = new ArrayList<>();
    private final List<CarBrandInfoVo> mBrands = new ArrayList<>();

    /** a budget of at most four digits and two decimals (in 10,000 yuan) */
    private final InputFilter mBudgetFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            return result.matches("\\d{0,4}(\\.\\d{0,2})?") ? null : "";
        }
    };

    private final OnAnalyticsClickListener mClickListener = new OnAnalyticsClickListener() {
        @Override
        protected void doClick(View v) {
            onViewClick(v);
        }
    };

    public void init(String customerCardId, String editType) {
        mCustomerCardId = customerCardId;
        mBuyCarInfo.setCustomerCardId(customerCardId);
        if (EDIT.equals(editType)) {
            loadBuyCar();
        }
    }

    public OnAnalyticsClickListener getClickListener() {
        return mClickListener;
    }

    public InputFilter getBudgetFilter() {
        return mBudgetFilter;
    }

    public CRMBuyCarBean getBuyCarInfo() {
        return mBuyCarInfo;
    }

    public String getCode(String label, String field) {
        return CRMDictionary.code(label, field);
    }

    public void addBrand(CarBrandInfoVo vo) {
        mBrands.add(vo);
    }

    /** a brand is told by its brand and series ids, so a row built from kept values removes its kept entry */
    public void removeBrand(CarBrandInfoVo vo) {
        for (int i = 0; i < mBrands.size(); i++) {
            if (TextUtils.equals(mBrands.get(i).brandVid, vo.brandVid) && TextUtils.equals(mBrands.get(i).lineVid, vo.lineVid)) {
                mBrands.remove(i);
                return;
            }
        }
    }

    /** the car types picked on the type list replace the kept ones */
    public void setCarTypes(ArrayList<String> types) {
        mCarTypes.clear();
        if (types != null) {
            mCarTypes.addAll(types);
        }
        showCarTypes();
    }

    /** whether a type other than SUV, three-box and MPV is picked */
    public boolean isOtherSelected() {
        for (String type : mCarTypes) {
            if (!OWN_TYPES.contains(type)) {
                return true;
            }
        }
        return false;
    }

    private void showCarTypes() {
        getView().setSuvSelected(mCarTypes.contains(SUV));
        getView().setThreeSelected(mCarTypes.contains(THREE));
        getView().setMpvSelected(mCarTypes.contains(MPV));
        getView().setOtherSelected(isOtherSelected());
    }

    private void toggleType(String type) {
        if (!mCarTypes.remove(type)) {
            mCarTypes.add(type);
        }
        showCarTypes();
    }

    private void onViewClick(View v) {
        if (!isAttached()) {
            return;
        }
        final Activity activity = (Activity) getView().getContext();
        int id = v.getId();
        if (id == R.id.header_right_text || id == R.id.header_right_image) {
            save();
        } else if (id == R.id.cst_buy_car_brand_add) {
            if (getView().canAddBrand()) {
                CSTCheckBoxBrandActivity.goCSTRadioLineActivity(activity, 0);
            } else {
                Toast.makeText(activity, "最多选择3个车系", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.cst_buy_car_type_suv) {
            toggleType(SUV);
        } else if (id == R.id.cst_buy_car_type_three) {
            toggleType(THREE);
        } else if (id == R.id.cst_buy_car_type_mpv) {
            toggleType(MPV);
        } else if (id == R.id.cst_buy_car_type_other) {
            // the list hands over a copy: its rows change the list they are given
            CRMCarTypeActivity.start(activity, new ArrayList<>(mCarTypes));
        } else if (id == R.id.cst_buy_car_mark_time) {
            choose(activity, BUY_TIMES, new Chosen() {
                @Override
                public void on(String label) {
                    getView().setBuyTime(NO_LIMIT.equals(label) ? "0-0" : label);
                }
            });
        } else if (id == R.id.cst_buy_car_color) {
            choose(activity, CRMDictionary.labels(CRMDictionary.CRMConstants.COLOR), new Chosen() {
                @Override
                public void on(String label) {
                    getView().setColor(label);
                }
            });
        } else if (id == R.id.cst_buy_car_course) {
            choose(activity, CRMDictionary.labels(CRMDictionary.CRMConstants.RUN_DISTANCE), new Chosen() {
                @Override
                public void on(String label) {
                    getView().setMileage(label);
                }
            });
        } else if (id == R.id.cst_buy_car_gear_box) {
            choose(activity, CRMDictionary.labels(CRMDictionary.CRMConstants.GEARBOX), new Chosen() {
                @Override
                public void on(String label) {
                    getView().setGearbox2(label);
                }
            });
        } else if (id == R.id.cst_buy_car_discharge) {
            choose(activity, CRMDictionary.labels(CRMDictionary.CRMConstants.EMISSION), new Chosen() {
                @Override
                public void on(String label) {
                    getView().setDischarge(label);
                }
            });
        }
    }

    private interface Chosen {
        void on(String label);
    }

    private void choose(Activity activity, final String[] labels, final Chosen chosen) {
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isAttached()) {
                    chosen.on(labels[which]);
                }
            }
        }).show();
    }

    private void loadBuyCar() {
        Map<String, String> params = new HashMap<>();
        params.put("customerCardId", mCustomerCardId);
        getView().setBusy(true);
        RxHttpClient.getInstance()
                .rxGet(ApiUrls.BUY_CAR_DETAIL, params, CRMGetBuyCarDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CRMGetBuyCarDetailBean>() {
                    @Override
                    public void onSuccess(CRMGetBuyCarDetailBean result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().setBusy(false);
                        if (result.getRespCode() != 0 || result.getRespData() == null) {
                            Toast.makeText(getView().getContext(), result.getErrMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        showBuyCar(result.getRespData());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().setBusy(false);
                            Toast.makeText(getView().getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void showBuyCar(CRMBuyCarBean kept) {
        mBuyCarInfo.setId(kept.getId());
        String[] budget = value(kept.getBudget()).split("_", -1);
        if (budget.length == 2) {
            getView().setBudgetMin(budget[0]);
            getView().setBudgetMax(budget[1]);
        }
        setCarTypes(TextUtils.isEmpty(kept.getCarModel()) ? null : new ArrayList<>(Arrays.asList(kept.getCarModel().split(","))));
        getView().setBuyTime(TextUtils.isEmpty(kept.getBuytime()) ? "0-0" : kept.getBuytime().replace("_", "-"));
        getView().setColor(value(kept.getColorText()));
        getView().setMileage(CRMDictionary.label(value(kept.getRundistance()), CRMDictionary.CRMConstants.RUN_DISTANCE));
        getView().setGearbox2(CRMDictionary.label(value(kept.getGearbox()), CRMDictionary.CRMConstants.GEARBOX));
        getView().setDischarge(CRMDictionary.label(value(kept.getPaifang()), CRMDictionary.CRMConstants.EMISSION));
        String[] brandVids = value(kept.getBrand()).split(",");
        String[] brandNames = value(kept.getBrandText()).split(",");
        String[] lineVids = value(kept.getChexi()).split(",");
        String[] lineNames = value(kept.getChexiText()).split(",");
        for (int i = 0; !TextUtils.isEmpty(kept.getChexi()) && i < lineVids.length; i++) {
            CarBrandInfoVo vo = new CarBrandInfoVo();
            vo.brandVid = brandVids[i];
            vo.brandName = brandNames[i];
            vo.lineVid = lineVids[i];
            vo.lineName = lineNames[i];
            mBrands.add(vo);
            getView().addBrandFromValues(vo.brandName, vo.lineName, vo.brandVid, vo.lineVid);
        }
    }

    private void save() {
        List<String> brandVids = new ArrayList<>();
        List<String> brandNames = new ArrayList<>();
        List<String> lineVids = new ArrayList<>();
        List<String> lineNames = new ArrayList<>();
        for (CarBrandInfoVo vo : mBrands) {
            brandVids.add(value(vo.brandVid));
            brandNames.add(value(vo.brandName));
            lineVids.add(value(vo.lineVid));
            lineNames.add(value(vo.lineName));
        }
        String min = getView().getBudgetMin().trim();
        String max = getView().getBudgetMax().trim();
        Map<String, String> params = new HashMap<>();
        params.put("id", value(mBuyCarInfo.getId()));
        params.put("customerCardId", value(mCustomerCardId));
        params.put("budget", min.isEmpty() && max.isEmpty() ? "" : min + "_" + max);
        params.put("carModel", TextUtils.join(",", mCarTypes));
        params.put("brand", TextUtils.join(",", brandVids));
        params.put("brandText", TextUtils.join(",", brandNames));
        params.put("chexi", TextUtils.join(",", lineVids));
        params.put("chexiText", TextUtils.join(",", lineNames));
        params.put("buytime", value(mBuyCarInfo.getBuytime()));
        params.put("color", value(mBuyCarInfo.getColor()));
        params.put("colorText", value(mBuyCarInfo.getColorText()));
        params.put("rundistance", value(mBuyCarInfo.getRundistance()));
        params.put("gearbox", value(mBuyCarInfo.getGearbox()));
        params.put("paifang", value(mBuyCarInfo.getPaifang()));
        getView().setBusy(true);
        RxHttpClient.getInstance()
                .rxPost(ApiUrls.BUY_CAR_SAVE, params, BaseResult.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (!isAttached()) {
                            return;
                        }
                        getView().setBusy(false);
                        Activity activity = (Activity) getView().getContext();
                        if (result.getRespCode() != 0) {
                            Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (!FROM_PAGE.equals(getView().getJumpPage())) {
                            CRMDetailActivity.Companion.jumpToThisActivity(activity, mCustomerCardId);
                        }
                        activity.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isAttached()) {
                            getView().setBusy(false);
                            Toast.makeText(getView().getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private static String value(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
