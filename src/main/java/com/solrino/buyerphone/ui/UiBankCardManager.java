/*
 * Shows the user's bound bank cards and works in one of two modes, chosen by the "isFromMine"
 * extra. In mine mode, tapping a card asks the server to make it the default. In the other mode,
 * tapping returns the card to the caller and closes the screen. Each server call goes through
 * requestHttpData with its own request code: 14010 loads the list, 14011 unbinds a card and 14017
 * sets the default. handleResponseData and handleResponseError switch on that code, and a
 * successful unbind or default change reloads the list. A RESULT_OK return from any started
 * screen, such as the add-card screen, also reloads the list.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespBankCard;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.widget.dialog.UniversalDialog;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.SwipeMenu;
import com.solrino.buyerphone.ui.bean.RespMyBankCardList;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/App/BankCardManage")
public class UiBankCardManager extends BaseUi {

    /**
     * Intent extra key for the id of the card the caller has already chosen; in select mode the
     * row with that id shows the checkmark.
     */
    public static final String EXTRA_CARD_ID = "card_id";
    /**
     * Backing list handed to the adapter. Each 14010 response clears and refills this same list in
     * place, so the adapter keeps seeing the current data without being rebuilt.
     */
    private ArrayList<RespBankCard> bankCardList;
    private CommonAdapter adapter;
    private ImageView ivBack;
    /**
     * Read once from the "isFromMine" extra (default false). It decides the title, what the
     * checkmark means and what a tap on a row does.
     */
    private boolean fromMine;
    private TextView tvTitle;
    private TextView tvNoData;
    private TextView tvSubtitle;
    private TextView tvBind;
    private RecyclerView recyclerView;
    private TextView tvTip;
    private TextView tvAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bank_card_manager_layout);
        // initView must run first, because initData and initListener use the views it finds.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.id_bank_card_manager_iv_back);
        tvTitle = findViewById(R.id.id_bank_card_manager_tv_title);
        tvNoData = findViewById(R.id.id_bank_card_manager_tv_no_data);
        tvBind = findViewById(R.id.id_bank_card_manager_tv_bind);
        tvSubtitle = findViewById(R.id.id_bank_card_manager_tv_subtitle);
        recyclerView = findViewById(R.id.id_bank_card_manager_rv);
        tvTip = findViewById(R.id.id_bank_card_manager_tv_tip);
        tvAdd = findViewById(R.id.id_bank_card_manager_tv_add);
    }

    @Override
    protected void initData() {
        bankCardList = new ArrayList<>();
        fromMine = getIntent().getBooleanExtra("isFromMine", false);
        // Defaults to true and only matters in select mode; mine mode always hides the subtitle.
        boolean isShowSubTitle = getIntent().getBooleanExtra("isShowSubTitle", true);

        if (fromMine) {
            tvTitle.setText("银行卡");
            tvSubtitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText("选择银行卡");
            tvSubtitle.setVisibility(isShowSubTitle ? View.VISIBLE : View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDivider.Builder(this).build());

        // Captured by the adapter for its row bindings. It may be null when the extra is absent,
        // and then no row gets a checkmark.
        String cardId = getIntent().getStringExtra(EXTRA_CARD_ID);
        adapter = new CommonAdapter<RespBankCard>(this, R.layout.ui_bank_card_list_item_layout, bankCardList) {
            @Override
            protected void convert(ViewHolder holder, RespBankCard respBankCard, int position) {
                holder.setText(R.id.id_bank_card_list_item_tv_bank_name, StringUtils.joinStr(respBankCard.getBankName(), respBankCard.getBankType()));
                holder.setText(R.id.id_bank_card_list_item_tv_card_no, StringUtils.joinStr("(", respBankCard.getBankCode(), ")"));
                if (fromMine) {
                    // In mine mode the checkmark marks the server's default card, that is, the one
                    // whose getIsDefault() is 1.
                    holder.setVisible(R.id.id_bank_card_list_item_iv_selected, respBankCard.getIsDefault() == 1);
                } else {
                    // The isEmpty check comes first, so a null or empty cardId marks nothing
                    // instead of calling equals on null.
                    holder.setVisible(R.id.id_bank_card_list_item_iv_selected, !StringUtil.isEmpty(cardId) && cardId.equals(respBankCard.getCardId()));
                }
                // The cast needs the item layout's root view to be a SwipeMenu, or it throws
                // ClassCastException.
                SwipeMenu.register((SwipeMenu) holder.getConvertView());

                holder.setOnClickListener(R.id.id_bank_card_list_item_ll_content, v -> {
                    if (fromMine) {
                        setDefaultCard(respBankCard);
                        // Closes the swipe menu of the tapped row right after the default-card
                        // request is sent.
                        SwipeMenu.close((SwipeMenu) holder.getConvertView());
                    } else {
                        // The caller reads the chosen card under the key "RespBankCard". putExtra
                        // only accepts it because RespBankCard is Serializable or Parcelable.
                        setResult(RESULT_OK, new Intent().putExtra("RespBankCard", respBankCard));
                        finish();
                    }
                });

                holder.setOnClickListener(R.id.id_bank_card_list_item_tv_unbind, v -> {
                    // The unbind request is sent only from the dialog's right-hand confirm button;
                    // the left button sends nothing.
                    new UniversalDialog.Builder(UiBankCardManager.this.getContext())
                            .setMessage("您确定解绑此银行卡？")
                            .setLeftButtonText("取消")
                            .setRightButtonText("确定").setRightListener(universalDialog -> {
                        unbindCard(respBankCard);
                        SwipeMenu.close((SwipeMenu) holder.getConvertView());
                    })
                            .create().show();
                });
            }
        };
        // The adapter is attached before the first load, so the 14010 response always has an
        // adapter to notify.
        recyclerView.setAdapter(adapter);
        loadBankCards();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK return triggers a reload. For example,
        // the add-card screen started with code 100 does this.
        if (resultCode == RESULT_OK)
            loadBankCards();
    }

    private void loadBankCards() {
        String api = ApiConstants.Api.BANK_CARD_LIST;
        // Every request shows the progress dialog, and both response handlers cancel it before
        // doing anything else.
        showCommonProgressDialog(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tvaId", UserInfoHelper.getInstance(getApplicationContext()).getTvaId());
        String jsonParams = StringUtils.joinJson(params);
        requestHttpData(api, 14010, jsonParams, false, RespMyBankCardList.class);
    }

    private void setDefaultCard(RespBankCard bankCard) {
        String api = ApiConstants.Api.SET_DEFAULT_BANK_CARD;
        showCommonProgressDialog(true);
        HashMap<String, Object> params = new HashMap<>();
        // Sends the card's id under the key "bankId".
        params.put("bankId", bankCard.getCardId());
        String jsonParams = StringUtils.joinJson(params);
        requestHttpData(api, 14017, jsonParams, false, Map.class);
    }

    private void unbindCard(RespBankCard bankCard) {
        String api = ApiConstants.Api.UNBIND_BANK_CARD;
        showCommonProgressDialog(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", bankCard.getCardId());
        String jsonParams = StringUtils.joinJson(params);
        requestHttpData(api, 14011, jsonParams, false, Map.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 14010:
                bankCardList.clear();
                // Replaces the whole list with the server's bound-card list, then notifies the
                // adapter.
                bankCardList.addAll(((RespMyBankCardList) baseRespBean.getData()).getBindBankList());
                adapter.notifyDataSetChanged();
                // An empty result hides the list, tip and add button and shows the no-data text
                // with the bind button. A non-empty result does the reverse, so exactly one group
                // is visible.
                if (bankCardList.size() == 0) {
                    setListViewsVisible(View.GONE);
                    setBindViewsVisible(View.VISIBLE);
                } else {
                    setListViewsVisible(View.VISIBLE);
                    setBindViewsVisible(View.GONE);
                }
                break;

            case 14011:
                // Reloads so the unbound card disappears from the list. The toast shows while that
                // reload runs.
                loadBankCards();
                ToastUtil.showToast("解绑成功");
                break;
            case 14017:
                Map result = (Map) baseRespBean.getData();
                // The response body is read as a Map, and its "code" value, turned into a string,
                // must equal "0" for success. Only then is the list reloaded so the new default's
                // checkmark moves. Any other code shows a failure toast.
                if ("0".equals(result.get("code").toString())) {
                    loadBankCards();
                } else {
                    ToastUtil.showToast("默认卡设置失败");
                }
                break;

            default:
                break;
        }

    }

    /**
     * Holds the empty-state views; setListViewsVisible controls the views shown when the list has
     * items.
     */
    private void setBindViewsVisible(int visible) {
        tvNoData.setVisibility(visible);
        tvBind.setVisibility(visible);
    }

    private void setListViewsVisible(int visible) {
        recyclerView.setVisibility(visible);
        tvTip.setVisibility(visible);
        tvAdd.setVisibility(visible);
    }

    @Override
    public void handleResponseError(String errMsg, int requestCode) {
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 14010:
                ToastUtil.showToast(errMsg);
                break;
            case 14011:
                // Falls back to a fixed "unbind failed" message when the server error text is null
                // or empty.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg);
                } else
                    ToastUtil.showToast("解绑失败，未知原因");
                break;
            case 14017:
                // Falls back to a fixed "default card setting failed" message when the server
                // error text is null or empty.
                if (!TextUtils.isEmpty(errMsg))
                    ToastUtil.showToast(errMsg);
                else
                    ToastUtil.showToast("默认卡设置失败");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_bank_card_manager_iv_back) {
            finish();
        } else if (id == R.id.id_bank_card_manager_tv_bind || id == R.id.id_bank_card_manager_tv_add) {
            // Started for result with request code 100, so a RESULT_OK return reloads the list
            // through onActivityResult.
            startTargetActivity("com.solrino.buyerphone.ui.UiAddBankCard", false, true, false, null, 100);
        }
    }
}
