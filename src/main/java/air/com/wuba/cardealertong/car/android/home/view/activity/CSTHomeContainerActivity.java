/*
 * Hosts one fragment picked from the launching intent, under a header whose back button finishes
 * the activity. setContent opens a transaction, and dealNewNativePageJump reads the serialized
 * HbDefOptBaseBean and routes by its desPage to a provider whose result is a fragment class name.
 * The mapped fragment gets showType or enterType arguments, and FragmentResult replaces the
 * content container inside that same transaction before setContent commits it. The title comes
 * from the title extra after the content is set.
 */
package air.com.wuba.cardealertong.car.android.home.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDefOptBaseBean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.ui.headerview.HeaderView;

import rx.functions.Action1;
import rx.functions.Func1;

public class CSTHomeContainerActivity extends FragmentActivity {

    private HeaderView container_header;
    /**
     * Shared between setContent and the FragmentResult subscribers; replacements take effect only
     * when this transaction is committed.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_container_activity);
        container_header = findViewById(R.id.container_header);
        container_header.setHeaderElement(1);
        container_header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContent();
        setTitle();
    }

    public void setContent(){
        Intent intent = getIntent();
        intent.getData();
        manager = this.getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Without an intent_bundle extra the transaction is committed empty, so no fragment is
        // added here.
        Bundle bundle = intent.getBundleExtra("intent_bundle");
        if(bundle!=null){
            dealNewNativePageJump(transaction,bundle);
        }
        // The commit runs after the routing call returns, so a fragment is part of it only if the
        // router's observable emitted before this point.
        transaction.commit();
    }

    public void setTitle(){
        // A missing title extra yields null, which is passed straight to the header.
        String title =  getIntent().getStringExtra("title");
       container_header.setTitleText(title);
    }

    /**
     * Subscriber that swaps each emitted fragment into content_layour through the transaction it
     * was built with; it does not commit.
     */
    private static class FragmentResult implements Action1<Fragment>{

        FragmentTransaction transaction;
        public FragmentResult(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        @Override
        public void call(Fragment fragment) {
            transaction.replace(R.id.content_layour,fragment);
        }
    }


    /**
     * 根据desPage选择要显示的Fragment
     * @param transaction
     * @param intentBundle
     */
    public void dealNewNativePageJump(FragmentTransaction transaction,Bundle intentBundle){
        // One args bundle is shared by the clue, CRM and marketing mappers; only one switch branch
        // runs per call, so their keys never mix.
        Bundle args = new Bundle();
        HbDefOptBaseBean hbDefOptBaseBean = (HbDefOptBaseBean) intentBundle.getSerializable("intent_hyBaseBean");
        if(hbDefOptBaseBean!=null){
          hbDefOptBaseBean.getData().getJumpParameter();
          // The string switch throws NullPointerException if getDesPage returns null; an unknown
          // desPage falls to default and leaves the transaction empty.
          switch (hbDefOptBaseBean.getData().getDesPage()){
              case "_cluePage":
                  Router.get().route("CarRouter://clueProvider/clueForMain","getClueFragment","")
                          .map(new Func1<RouterResult, Fragment>() {
                              @Override
                              public Fragment call(RouterResult routerResult) {
                                  String fClassName = routerResult.getResult();
                                  // Fragment.instantiate builds the fragment by reflection from
                                  // the class name the provider returns, so that name must be a
                                  // Fragment subclass with a public no-argument constructor.
                                  Fragment fragment = Fragment.instantiate(CSTHomeContainerActivity.this,fClassName);
                                  // Subtab 0 shows clueSell and 1 shows clueBuy; any other value,
                                  // including null, leaves the fragment without arguments, since
                                  // equals is called on the literal.
                                  if("0".equals(hbDefOptBaseBean.getData().getSubTabIndex())){
                                      args.putString("showType","clueSell");
                                      fragment.setArguments(args);
                                  }else if("1".equals(hbDefOptBaseBean.getData().getSubTabIndex())){
                                      args.putString("showType","clueBuy");
                                      fragment.setArguments(args);
                                  }

                                  return fragment;
                              }
                          })
                          .subscribe(new FragmentResult(transaction));
                   break;
              case "_crmPage":
                  // Both CRM subtabs load the same provider and differ only in arguments; a subtab
                  // other than 0 or 1 makes no route call at all, so nothing is placed in the
                  // container.
                  if("0".equals(hbDefOptBaseBean.getData().getSubTabIndex())){
                      Router.get().route("CarRouter://crmProvider/crmService","getCRMFragment","")
                              .map(new Func1<RouterResult, Fragment>() {
                                  @Override
                                  public Fragment call(RouterResult routerResult) {
                                      String fClassName = routerResult.getResult();
                                      Fragment fragment = Fragment.instantiate(CSTHomeContainerActivity.this,fClassName);
                                      args.putString("showType","failLink");
                                      args.putString("incall","0");
                                      fragment.setArguments(args);
                                      return fragment;
                                  }
                              })
                              .subscribe(new FragmentResult(transaction));
                  }else if("1".equals(hbDefOptBaseBean.getData().getSubTabIndex())){
                      Router.get().route("CarRouter://crmProvider/crmService","getCRMFragment","")
                              .map(new Func1<RouterResult, Fragment>() {
                                  @Override
                                  public Fragment call(RouterResult routerResult) {
                                      String fClassName = routerResult.getResult();
                                      Fragment fragment = Fragment.instantiate(CSTHomeContainerActivity.this,fClassName);
                                      args.putString("showType","customer");
                                      fragment.setArguments(args);
                                      return fragment;
                                  }
                              })
                              .subscribe(new FragmentResult(transaction));
                  }

                  break;
              case "_marketingPage":
                  // Marketing ignores subTabIndex and always passes showType marketing.
                  Router.get().route("CarRouter://market/marketForMain","getMarketFragment","")
                          .map(new Func1<RouterResult, Fragment>() {
                              @Override
                              public Fragment call(RouterResult routerResult) {
                                  String fClassName = routerResult.getResult();
                                  Fragment fragment = Fragment.instantiate(CSTHomeContainerActivity.this,fClassName);
                                  args.putString("showType","marketing");
                                  fragment.setArguments(args);
                                  return fragment;
                              }
                          })
                          .subscribe(new FragmentResult(transaction));
                                break;
              case "_stockManagerPage":

                  // The stock page ignores subTabIndex and uses a fresh bundle rather than args,
                  // marking the entry point with enterType icon.
                  Router.get().route("CarRouter://stock/stockForMain","getStockFragment","")
                          .map(new Func1<RouterResult, Fragment>() {
                              @Override
                              public Fragment call(RouterResult routerResult) {
                                  String fClassName = routerResult.getResult();
                                  Fragment fragment = Fragment.instantiate(CSTHomeContainerActivity.this,fClassName);
                                  Bundle bundle = new Bundle();
                                  bundle.putString("enterType","icon");
                                  fragment.setArguments(bundle);
                                  return fragment;
                              }
                          })
                          .subscribe(new FragmentResult(transaction));
                  break;
              default:
                  break;
          }

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
