/*
 * Hosts a hybrid page using all of HybridBaseFragment's web view setup, loading and back handling,
 * and overrides dealJsCmd so that commands from the page do not reach the base version, which
 * throws; the lifecycle overrides only pass through to the superclass.
 */
package air.com.wuba.cardealertong.car.android.hybrid.view;

import air.com.wuba.cardealertong.car.android.hybrid.bean.HybridBaseBean;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BasePresenter;

import com.dortefen.android.library.common.json.JsonParser;

public class CSTPublishTestFragment extends HybridBaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void dealJsCmd(String command){
        String cmd, param;
        // The command is split as a URI: the host becomes cmd, the path with its leading slash
        // becomes param (hence the compare with "/selectdata"), and the "query" parameter is
        // parsed as JSON into a HybridBaseBean.
        Uri uri = Uri.parse(command);
        cmd = uri.getHost();
        param = uri.getPath();
        String q = uri.getQueryParameter("query");
        HybridBaseBean hybridBaseBean = JsonParser.parseToObj(q, HybridBaseBean.class);
        if("/selectdata".equals(param)){

        }
    }

    @Override
    public void showJsError(String msg) {

    }
}
