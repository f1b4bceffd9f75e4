package car.wuba.saas.wechat.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.wechat.model.MessageCountBean;
import car.wuba.saas.wechat.model.VisitorListNumBean;
import car.wuba.saas.wechat.utils.MessageConfigUtils;
import car.wuba.saas.wechat.viewinterface.NewVisitorActivityInterface;
import car.wuba.saas.wechat.viewmodel.VisitorEditorStatusViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The visitor page (NewVisitorActivity): asks the visitor gray-scale switch (which pages the page
 * shows) and the visitor counts of its tabs as the page is created, and switches its lists into and
 * out of the edit mode (shared with the pages through VisitorEditorStatusViewModel: 1 editing, 0 not).
 */
public class NewVisitorPresenter extends BasePresenter<NewVisitorActivityInterface.VisitorView>
        implements LifecycleObserver, ViewPager.OnPageChangeListener {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int currentIndex;
    private boolean editing;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        subscriptions.add(MessageConfigUtils.newInstance().getVisitorGaryScaleStatus()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean garyScale) {
                        if (getView() == null) {
                            return;
                        }
                        getView().onGetGaryScale(Boolean.TRUE.equals(garyScale));
                        loadVisitorNumbers();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getView() == null) {
                            return;
                        }
                        getView().onGetGaryScale(false);
                        loadVisitorNumbers();
                    }
                }));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        subscriptions.clear();
    }

    /** the counts of all visitors and of the preferred (yx) ones; the edit button is enabled when there are some */
    private void loadVisitorNumbers() {
        subscriptions.add(MessageConfigUtils.newInstance().getVisitorNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageCountBean>() {
                    @Override
                    public void call(MessageCountBean count) {
                        if (getView() == null || count == null) {
                            return;
                        }
                        VisitorListNumBean numbers = new VisitorListNumBean();
                        numbers.setTotalNumber(count.getPtvisitorNumber());
                        numbers.setYxvisitor(count.getYxvisitorMumber());
                        getView().onVisitorNumberChange(numbers);
                        getView().setEditorEnable(count.getPtvisitorNumber() + count.getYxvisitorMumber() > 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** the header's edit button: into the edit mode, or out of it */
    public void onEditorClick() {
        setEditing(!editing);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        if (getView() == null) {
            return;
        }
        getView().onEditorStatusChange(editing ? "取消" : "编辑");
        if (getView().getViewContext() instanceof FragmentActivity) {
            new ViewModelProvider((FragmentActivity) getView().getViewContext())
                    .get(VisitorEditorStatusViewModel.class).updateEditorStatus(editing ? 1 : 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** another page ends the edit mode of the one left */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (editing) {
            setEditing(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
