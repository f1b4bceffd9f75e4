/*
 * Lets the user pick one reason for giving up a car viewing, or an acquisition when type is 3, and
 * posts it to the server. The routed type decides the title and which reason rows are hidden, and
 * occupyId names the record being abandoned. Each reason's box and label share a select method
 * that unchecks all boxes and then checks one, so only one choice is ever active; only the other
 * reason shows a free-text field. Submit maps the checked box to a reason code, validates it, then
 * posts it with the session id. Success shows the reply and closes the screen; failure shows the
 * error.
 */
package com.evnero.personalmodule.cardetail.giveupseecar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.request.HttpRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;

import java.util.HashMap;

/**
 * 放弃看车 activity
 */


@Route(path = "/Personal/GiveUpSeeCar")
public class GiveUpSeeCarActivity extends BaseActivity {

    /**
     * Prompt text, replaced only when type is 3.
     */
    private TextView tipsText;

    /**
     * <li>
     * 3: 已抢购买错车
     * </li>
     */
    private CheckBox robbedWrongCheck;
    private TextView robbedWrongText;

    /**
     * <li>
     * 4: 无时间看车
     * </li>
     */
    private CheckBox noTimeCheck;
    private TextView noTimeText;

    /**
     * <li>
     * 5: 不想买这款车
     * </li>
     */
    private CheckBox notWantBuyCheck;
    private TextView notWantBuyText;

    /**
     * <li>
     * 2: 车主未同意卖车
     * </li>
     */
    private CheckBox carOwnerNotSellCheck;
    private TextView carOwnerNotSellText;


    /**
     * <li>
     * 7: 车辆已售
     * </li>
     */
    private CheckBox hasSellCheck;
    private TextView hasSellText;


    /**
     * <li>
     * 20: 其他
     * </li>
     */
    private CheckBox otherCheck;
    private TextView otherText;
    private EditText otherReasonEdit;


    private Button submitButton;

    /**
     * 状态
     */
    @Autowired
    int type;

    /**
     * 占车ID
     */
    @Autowired
    String occupyId;

    /**
     * Reason code sent to the server. It is set from the checked box only when submit is pressed;
     * 0 means nothing has been chosen yet and blocks submission.
     */
    private int abandonType = 0;  // 放弃看车类型

    /**
     * initView must run before initListener and updateViewsByType, since both use the view fields
     * it fills; injection follows super.onCreate, so type and occupyId are set before those steps
     * read them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initView();
        initListener();
        updateViewsByType();
        initTitle();
    }

    private void initTitle() {
        // Type 3 switches the wording to acquisition; every other type keeps the viewing title and
        // the layout's default prompt.
        if (type == 3) {
            setMiddleTitle("放弃收购");
            tipsText.setText("请选择您放弃收购的原因");
        } else {
            setMiddleTitle("放弃看车");
        }
    }

    /**
     * Hides reason rows that do not apply: type 1 hides owner-not-selling and already-sold, type 2
     * hides wrong-purchase, type 3 hides no-time and wrong-purchase, and any other type shows all
     * six. A hidden row cannot be tapped, so its code cannot be chosen.
     */
    private void updateViewsByType() {
        if (type == 1) {
            carOwnerNotSellCheck.setVisibility(View.GONE);
            carOwnerNotSellText.setVisibility(View.GONE);
            hasSellCheck.setVisibility(View.GONE);
            hasSellText.setVisibility(View.GONE);
        } else if (type == 2) {
            robbedWrongCheck.setVisibility(View.GONE);
            robbedWrongText.setVisibility(View.GONE);
        } else if (type == 3) {
            noTimeCheck.setVisibility(View.GONE);
            noTimeText.setVisibility(View.GONE);
            robbedWrongCheck.setVisibility(View.GONE);
            robbedWrongText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tipsText = (TextView) findViewById(R.id.id_give_up_tips);
        robbedWrongCheck = (CheckBox) findViewById(R.id.personal_robbed_wrong_check);
        robbedWrongText = (TextView) findViewById(R.id.id_give_up_robbed_wrong_tv);
        noTimeCheck = (CheckBox) findViewById(R.id.personal_no_time_check);
        noTimeText = (TextView) findViewById(R.id.id_give_up_no_time_see_car_tv);
        notWantBuyCheck = (CheckBox) findViewById(R.id.personal_not_want_buy_check);
        notWantBuyText = (TextView) findViewById(R.id.id_give_up_not_want_buy_car_tv);
        carOwnerNotSellCheck = (CheckBox) findViewById(R.id.personal_car_owner_not_sell_check);
        carOwnerNotSellText = (TextView) findViewById(R.id.id_give_up_car_owner_not_sell_car_tv);
        hasSellCheck = (CheckBox) findViewById(R.id.personal_has_sell_check);
        hasSellText = (TextView) findViewById(R.id.id_has_sell_tv);
        otherCheck = (CheckBox) findViewById(R.id.personal_other_check);
        otherText = (TextView) findViewById(R.id.id_give_up_other_tv);
        otherReasonEdit = (EditText) findViewById(R.id.id_give_up_other_reason);
        submitButton = (Button) findViewById(R.id.id_reason_submit_bt);

    }

    /**
     * Each box and its label call the same select method, so tapping the text acts like tapping
     * the box.
     */
    private void initListener() {
        robbedWrongCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRobbedWrong();
            }
        });

        robbedWrongText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRobbedWrong();
            }
        });

        noTimeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNoTimeSeeCar();
            }
        });

        noTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNoTimeSeeCar();
            }
        });

        notWantBuyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotWantBuy();
            }
        });
        notWantBuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNotWantBuy();
            }
        });

        carOwnerNotSellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCarOwnerNotSell();
            }
        });
        carOwnerNotSellText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCarOwnerNotSell();
            }
        });
        hasSellCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHasSell();
            }
        });
        hasSellText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHasSell();
            }
        });
        otherCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOtherReason();
            }
        });
        otherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOtherReason();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the checked box must be mapped to abandonType before validation
                // reads it.
                resolveAbandonType();
                validateAndSubmit();
            }
        });
    }

    /**
     * Only the other reason reveals the text field, and validation then requires that field to be
     * non-empty.
     */
    private void selectOtherReason() {
        clearChecks();
        otherCheck.setChecked(true);
        otherReasonEdit.setVisibility(View.VISIBLE);
    }

    private void selectCarOwnerNotSell() {
        // Clearing all boxes first keeps exactly one checked; every select method follows the same
        // pattern.
        clearChecks();
        carOwnerNotSellCheck.setChecked(true);
        // Hiding the field does not clear it, so any text typed earlier is still sent with this
        // reason.
        otherReasonEdit.setVisibility(View.GONE);
    }


    private void selectHasSell() {
        clearChecks();
        hasSellCheck.setChecked(true);
        otherReasonEdit.setVisibility(View.GONE);
    }

    private void selectNotWantBuy() {
        clearChecks();
        notWantBuyCheck.setChecked(true);
        otherReasonEdit.setVisibility(View.GONE);
    }

    private void selectNoTimeSeeCar() {
        clearChecks();
        noTimeCheck.setChecked(true);
        otherReasonEdit.setVisibility(View.GONE);
    }

    private void selectRobbedWrong() {
        clearChecks();
        robbedWrongCheck.setChecked(true);
        otherReasonEdit.setVisibility(View.GONE);
    }

    /**
     * Maps the checked box to its server code; for example, the already-sold box gives 7 and other
     * gives 20. If no box is checked, abandonType keeps its earlier value, which is 0 before any
     * mapping has happened.
     */
    private void resolveAbandonType() {
        if (robbedWrongCheck.isChecked()) {
            abandonType = 3;
        } else if (noTimeCheck.isChecked()) {
            abandonType = 4;
        } else if (notWantBuyCheck.isChecked()) {
            abandonType = 5;
        } else if (carOwnerNotSellCheck.isChecked()) {
            abandonType = 2;
        } else if (hasSellCheck.isChecked()) {
            abandonType = 7;
        } else if (otherCheck.isChecked()) {
            abandonType = 20;
        }

    }

    private void validateAndSubmit() {
        // No reason has been mapped yet, so nothing is sent.
        if (abandonType == 0) {
            Toast.makeText(this, "请选择您放弃看车的原因", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: other checked with an empty field gives abandonType 20 and stops here without a
        // request.
        if (abandonType == 20 && TextUtils.isEmpty(otherReasonEdit.getText().toString())) {
            ToastUtil.showToast("请填写放弃看车的原因");
            return;
        }
        submitAbandonRequest();
    }

    private void submitAbandonRequest() {
        // The dialog opened here is closed in onResponse or onFailure.
        showLoadingDialog(false);
        HashMap<String, String> map = new HashMap<>();
        // The same map supplies both the request headers, through HeaderUtil, and the post
        // parameters.
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", occupyId);
        map.put("abandonType", String.valueOf(abandonType));
        // The field's text is sent with every reason, and it is an empty string when nothing was
        // typed.
        map.put("abandonReason", otherReasonEdit.getText().toString());// 选择其他原因是需要填写其他原因

        // Request id 16039 is passed back to the callbacks, which do not check it.
        reqHttpDataByPost(new HttpRequestBuilder()
                .setPostType(2).setUrl(ApiConstants.Api.GIVE_UP_SEE_CAR)
                .setRequestId(16039).setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map).setTag(this).setShowLoadingDialog(false).setResponseType(String.class).build());
    }

    /**
     * 放弃看车成功返回
     */
    @Override
    public synchronized void onResponse(BaseGlobalBean response, int id) {
        // On success, shows the server's data as text and closes the screen; the data must be
        // non-null for toString to be called.
        cancelLoadingDialog();
        ToastUtil.showToast(response.getData().toString());
        finish();
    }

    @Override
    public synchronized void onFailure(Exception e, String error, int id) {
        // On failure the screen stays open with the selection kept, so the user can submit again.
        cancelLoadingDialog();
        ToastUtil.showToast(error);
    }

    /**
     * Unchecks all six reason boxes; each select method calls this before checking its own box.
     */
    private void clearChecks() {
        noTimeCheck.setChecked(false);
        notWantBuyCheck.setChecked(false);
        robbedWrongCheck.setChecked(false);
        carOwnerNotSellCheck.setChecked(false);
        hasSellCheck.setChecked(false);
        otherCheck.setChecked(false);
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_give_up_see_car;
    }

    /**
     * The back arrow closes the screen without sending anything.
     */
    @Override
    protected void onLeftImageClick() {
        finish();
    }
}
