package air.com.wuba.cardealertong.common.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The advert's page (SimpleBackPage.ADV_DETAIL): shows the advert's clickUrl; the title is its
 * activityName.
 */
public class AdvDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		WebView webView = new WebView(inflater.getContext());
		webView.setWebViewClient(new WebViewClient());
		if (args != null) {
			getActivity().setTitle(args.getString("activityName"));
			webView.loadUrl(args.getString("clickUrl", ""));
		}
		return webView;
	}
}
