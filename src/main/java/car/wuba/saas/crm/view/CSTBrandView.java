/*
 * Custom row for one chosen car series. It inflates its own layout with a name and a delete
 * control, and reports delete taps to a listener the caller supplies, passing the row itself
 * along.
 */
package car.wuba.saas.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.crm.R;

/**
 * 客户管理：意向车系选择
 *
 */
public class CSTBrandView extends RelativeLayout{

    private TextView nameText;
    private TextView deleteButton;

    public interface DeleteClickListener{
        void onDeleteClick(View view, CSTBrandView brandView);
    }

    public CSTBrandView(Context context) {
        super(context);
        initView(context);
    }

    public CSTBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSTBrandView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Inflates with attachToRoot set to true, so the children become part of this layout and the
     * lookups below find them; every constructor runs this.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.crm_view_buy_car_brand, this,true);
        nameText = (TextView) findViewById(R.id.cst_buy_car_brand_name);
        deleteButton = (TextView) findViewById(R.id.cst_buy_car_brand_delete);
    }

    /**
     * Each call replaces the delete button's earlier listener, and a null listener makes the tap
     * do nothing. The row is passed back so one listener can serve many rows.
     */
    public void setDeleteOnClickListener(final DeleteClickListener deleteListener){
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null){
                    deleteListener.onDeleteClick(view,CSTBrandView.this);
                }
            }
        });
    }

    /**
     * 更新brandview内容
     * @param nameString
     */
    public void setNameText(String nameString){
        nameText.setText(nameString);
    }

}
