/*
 * Hosts a RichWebView that is built and initialised with this activity, then loads a fixed page.
 * The two public methods tagged with JavaScriptMethod command names each take a JavaScriptRequest
 * and a JavaScriptResponse. Each logs the command name and parameters and writes a text reply, and
 * the bb_finishView handler also closes the activity after replying.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptMethod;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptRequest;
import air.com.wuba.cardealertong.common.utils.javascript.JavaScriptResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.component.RichWebView;

import android.os.Bundle;

public class ExampleRichWebViewActivity extends BaseActivity {
	
	private RichWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		init();
		
	}

	private void init() {
		// init is called with this activity before ppuLoadUrl, so the view is set up before any
		// page loads.
		mWebView = new RichWebView(this);
		mWebView.init(this);
		
		mWebView.ppuLoadUrl("http://www.baidu.com");
		
	}

	@JavaScriptMethod(jsCmd = "bb_finishView")
	public void testFinishView(JavaScriptRequest request,JavaScriptResponse response){
		Logger.d("example", "js 关闭窗口....");
		
		Logger.d("example", "js 发送的指令名称:" + request.getCmd(),"js 发送的指令参数:" + request.getParams());
		
		//告诉前端我执行完毕了
		response.write("finish over");
		
		//关闭当前的窗口
		finish();
	}

	@JavaScriptMethod(jsCmd = "miaolegemide")
	public void testMiaoLeGeMide(JavaScriptRequest request,JavaScriptResponse response){
		
		Logger.d("example", "js 发送的指令名称:" + request.getCmd(),"js 发送的指令参数:" + request.getParams());
		
		response.write("喵～");
	}

}
